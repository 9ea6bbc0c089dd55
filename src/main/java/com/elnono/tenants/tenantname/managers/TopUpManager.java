/*
 * Submits a balance top-up through the payment SDK repository as an Rx Completable, and shows a
 * processing dialog that is passed down to each SDK call. performTopUp picks one of two routes.
 * With Braintree as provider and a "paypal" nonce, it fetches a Braintree client token, builds a
 * BraintreeFragment, collects device data and sends that string as the nonce. Every other case
 * submits the top-up with a null nonce. Both routes end in submitTopUp, which turns socket
 * timeouts into TimeoutException and other failures into TopUpError.
 */
package com.elnono.tenants.tenantname.managers;

import app.ui.base.BaseMvpActivity;
import app.core.TenantSettingsRepository;
import app.core.ProgressDialogHelper;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.checkout.dialogs.ProgressDialog;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.cards.ClientToken;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class TopUpManager {
    public final PreferenceStore clientHelper;
    public final TenantSettingsRepository configDataManager;
    public final BaseMvpActivity<?, ?> context;
    public final PepperRepository sdkHelper;
    public final ProgressDialogHelper progressManager;

    public TopUpManager(BaseMvpActivity<?, ?> context,
                        PepperRepository sdkHelper,
                        ProgressDialogHelper progressManager,
                        PreferenceStore clientHelper,
                        TenantSettingsRepository configDataManager) {
        this.context = context;
        this.sdkHelper = sdkHelper;
        this.progressManager = progressManager;
        this.clientHelper = clientHelper;
        this.configDataManager = configDataManager;
    }

    /**
     * The nonce only selects the route: the check ignores case, so "PAYPAL" with Braintree takes
     * the token path, while "paypal" under another provider, or any other string, is submitted
     * with a null nonce.
     */
    public Completable performTopUp(String nonce, int amount) {
        // Created once here and reused by every SDK call on either route.
        final ProgressDialog progress = progressManager.createTextDialog(R.string.progress_processing_payment);

        if (configDataManager.getPaymentsProvider() == TenantSettingsRepository.PaymentsProvider.BRAINTREE && "paypal".equalsIgnoreCase(nonce)) {
            return topUpWithClientToken(amount, progress);
        }

        return submitTopUpWithoutNonce(amount, progress);
    }

    /**
     * The outer onErrorResumeNext wraps every failure in the chain, including a TimeoutException
     * already mapped by submitTopUp, so on this route all errors surface as TopUpError carrying
     * the original message.
     */
    public final Completable topUpWithClientToken(final int amount, final ProgressDialog progress) {
        return sdkHelper.getBraintreeClientToken(progress)
                .flatMapCompletable(clientToken -> requestWithToken(amount, progress, clientToken))
                .onErrorResumeNext(this::toSingleError);
    }

    public final Completable submitTopUpWithoutNonce(int amount, ProgressDialog progress) {
        return submitTopUp(amount, null, progress);
    }

    private CompletableSource requestWithToken(int amount, ProgressDialog progress, ClientToken clientToken) throws InvalidArgumentException {
        final String authorization = clientToken.getClientToken();
        return fetchNonce(amount, authorization, progress);
    }

    private CompletableSource toSingleError(Throwable throwable) {
        return Completable.error(new TopUpError(throwable.getMessage()));
    }

    /**
     * The fragment is created when this method is called, before subscription, so an unusable
     * client token throws InvalidArgumentException to the caller. The device-data string from the
     * callback is then submitted as the nonce.
     */
    public final Completable fetchNonce(int amount, String clientToken, ProgressDialog progress) throws InvalidArgumentException {
        final BraintreeFragment fragment = BraintreeFragment.newInstance(context, clientToken);
        return Single.<String>create(emitter -> {
            // Only the first callback is forwarded to the emitter
            final AtomicBoolean requestPending = new AtomicBoolean(false);
            com.braintreepayments.api.DataCollector.collectDeviceData(fragment, nonce -> {
                if (requestPending.compareAndSet(false, true)) {
                    emitter.onSuccess(nonce);
                }
            });
        }).flatMapCompletable(nonce -> submitTopUpWithNonce(amount, progress, nonce));
    }

    private CompletableSource submitTopUpWithNonce(int amount, ProgressDialog progress, String nonce) {
        return submitTopUp(amount, nonce, progress);
    }

    /**
     * The balance returned by topUpBalance is discarded by ignoreElement; only success or the
     * mapped error reaches the caller.
     */
    public final Completable submitTopUp(int amount, String nonce, ProgressDialog progress) {
        return sdkHelper.topUpBalance(amount, nonce, progress).onErrorResumeNext(this::mapTimeoutError).ignoreElement();
    }

    /**
     * A SocketTimeoutException becomes a TimeoutException with no message, and anything else
     * becomes TopUpError with the original message.
     */
    private SingleSource mapTimeoutError(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return Single.error(new TimeoutException());
        }
        return Single.error(new TopUpError(throwable.getMessage()));
    }

    public class TopUpError extends RuntimeException {
        public TopUpError(String message) {
            super(message);
        }
    }

    public class TopUpTimeoutError extends RuntimeException {
    }
}
