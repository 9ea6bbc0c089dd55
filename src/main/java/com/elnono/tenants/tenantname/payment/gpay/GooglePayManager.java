/*
 * Runs a Google Pay purchase as an Rx Single and hands the resulting PaymentData to a
 * gateway-specific handler. startPayment builds the transaction JSON, converts it to a
 * PaymentDataRequest and launches the Google Pay sheet through AutoResolveHelper with request code
 * 401, keeping the subscriber's emitter weakly in pendingEmitter. The result arrives later as an
 * ActivityResultEvent on the Otto bus, and onActivityResult completes or fails that emitter and
 * then clears it. A non-null pendingEmitter blocks a second payment, so it must be cleared after
 * each result or disposal. Bus registration follows the activity lifecycle from create to destroy.
 */
package com.elnono.tenants.tenantname.payment.gpay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ui.base.BaseMvpActivity;
import app.judo.util.AppExtensionsKt;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.pepper.events.AppEvents;
import app.cache.PepperRepository;
import app.payment.googlepay.GooglePayJsonBuilder;
import app.gpay.judo.PaymentHandlerProvider;
import app.gpay.judo.PaymentNonceHandler;
import app.placeholder.Placeholder;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.elnono.tenants.lostcoffee.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayManager {
    public static final GooglePayManager.Companion Companion = new GooglePayManager.Companion(null);
    public final BaseMvpActivity<?, ?> activity;
    public final TenantSettingsRepository configDataManager;
    public final com.squareup.otto.Bus eventBus;
    public final PaymentsClient paymentsClient;
    public final AppResources resourceManager;
    public final Lazy<PaymentNonceHandler> mapperLazy;
    public final PaymentHandlerProvider mapperFactory;
    /**
     * Emitter of the sheet currently shown; non-null means a payment is in progress. If the
     * emitter has been garbage-collected, a returning result is dropped without emitting.
     */
    public WeakReference<SingleEmitter<PaymentData>> pendingEmitter;
    public final PepperRepository sdkHelper;

    /**
     * The factory is asked for a handler on the first call, from the first sendPaymentRequest, and
     * the same handler is reused afterwards.
     */
    public final PaymentNonceHandler getMapper() {
        return this.mapperLazy.getValue();
    }

    @com.squareup.otto.Subscribe
    public final void onActivityResult(AppEvents.ActivityResultEvent event) {
        // Results with other request codes are ignored and leave pendingEmitter untouched.
        if (event.requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) {
            return;
        }
        WeakReference<SingleEmitter<PaymentData>> reference;
        SingleEmitter<PaymentData> emitter;
        // -1: OK, 0: canceled, 1: error reported by AutoResolveHelper
        switch (event.resultCode) {
            case -1:
                reference = this.pendingEmitter;
                if (reference != null && (emitter = reference.get()) != null) {
                    PaymentData result = PaymentData.getFromIntent(event.data);
                    emitter.onSuccess(result);
                }
                break;
            case 0:
                reference = this.pendingEmitter;
                if (reference != null && (emitter = reference.get()) != null) {
                    emitter.onError(new PaymentCanceledException());
                }
                break;
            case 1:
                Status status = AutoResolveHelper.getStatusFromIntent(event.data);
                reference = this.pendingEmitter;
                if (reference != null && (emitter = reference.get()) != null) {
                    // The status code is put into the error text; a missing status shows as -1.
                    emitter.onError(new RuntimeException(this.resourceManager.getString(R.string.error_google_payment_error,
                            Placeholder.companion.withCode(Integer.valueOf(status != null ? status.getStatusCode() : -1)))));
                }
                break;
            // Any other result code fails the emitter with the generic error string.
            default:
                reference = this.pendingEmitter;
                if (reference != null) {
                    emitter = reference.get();
                    if (emitter != null) {
                        emitter.onError(new RuntimeException(this.resourceManager.getString(R.string.error_abstract)));
                    }
                }
        }

        // Runs for every result with this request code, even when no emitter was waiting, so a new
        // startPayment is allowed afterwards.
        this.clearPendingEmitter();
    }

    /**
     * Synchronized because it is reached both from onActivityResult and from the emitter's cancel
     * action.
     */
    public final synchronized void clearPendingEmitter() {
        WeakReference<SingleEmitter<PaymentData>> reference = this.pendingEmitter;
        if (reference != null) {
            reference.clear();
        }

        this.pendingEmitter = null;
    }

    /**
     * Passes the request id and the same price used for the transaction request to the lazily
     * resolved handler, which turns the Google Pay data into a PaymentResult.
     */
    public final Single<PaymentResult> sendPaymentRequest(String id, long price, PaymentData data) throws JSONException {
        return this.getMapper().handlePaymentData(id, price, data);
    }

    /**
     * Builds the readiness check from the JSON that GooglePayJsonBuilder produces for payment data
     * requests, and adapts the Play services Task to a Single.
     */
    public final Single<Boolean> isReadyToPay() {
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(GooglePayJsonBuilder.INSTANCE.buildPaymentDataRequest(this.configDataManager).toString());
        Task<Boolean> task = this.paymentsClient.isReadyToPay(request);
        return io.ashdavies.rx.rxtasks.SingleTaskKt.toSingle(task);
    }

    /**
     * Converts the decimal amount with toCents and starts the payment with that long price.
     */
    public final Single<PaymentResult> payWithAmount(double amount) {
        return this.startPayment(AppExtensionsKt.toCents(amount));
    }

    public final Single<PaymentResult> startPayment(final long price) {
        // Checked when startPayment is called, not when the returned Single is subscribed. A
        // payment still awaiting its result makes this call fail with the in-progress message.
        if (this.pendingEmitter != null) {
            return Single.error(new RuntimeException(this.resourceManager.getString(R.string.error_google_payment_in_progress)));
        } else {
            // One id per startPayment call, passed to the handler with the payment data;
            // resubscribing the same Single reuses it.
            final String id = UUID.randomUUID().toString();
            // fromCallable defers building the JSON until subscription and delivers a
            // JSONException as an error signal.
            return Single.fromCallable(new Callable<JSONObject>() {
                @Override
                public final JSONObject call() throws JSONException {
                    return GooglePayJsonBuilder.INSTANCE.buildTransactionRequest(price, GooglePayManager.this.configDataManager);
                }
            }).map(PaymentRequestMapper.INSTANCE).flatMap(new Function<PaymentDataRequest, SingleSource<? extends PaymentData>>() {
                @Override
                public final SingleSource<? extends PaymentData> apply(final PaymentDataRequest request) {
                    return Single.create(new SingleOnSubscribe<PaymentData>() {
                        @Override
                        public final void subscribe(SingleEmitter<PaymentData> it) {
                            // Stored before the sheet is launched so that the result event can
                            // find it.
                            GooglePayManager.this.pendingEmitter = new WeakReference<>(it);
                            // The outcome comes back through the activity as an
                            // ActivityResultEvent with this request code, not through the Task
                            // passed here.
                            AutoResolveHelper.resolveTask(GooglePayManager.this.paymentsClient.loadPaymentData(request), GooglePayManager.this.activity, LOAD_PAYMENT_DATA_REQUEST_CODE);

                            // Disposing the subscription clears pendingEmitter, so an abandoned
                            // payment does not block the next one; a result arriving afterwards
                            // finds nothing to emit to.
                            it.setCancellable(new Cancellable() {
                                @Override
                                public final void cancel() {
                                    GooglePayManager.this.clearPendingEmitter();
                                }
                            });
                        }
                    });
                }
            }).flatMap(new Function<PaymentData, SingleSource<? extends PaymentResult>>() {
                @Override
                public final SingleSource<? extends PaymentResult> apply(PaymentData it) throws JSONException {
                    // Reached only after a successful sheet; cancellation and errors from
                    // onActivityResult end the chain before this step.
                    return GooglePayManager.this.sendPaymentRequest(id, price, it);
                }
            });
        }
    }

    public GooglePayManager(TenantSettingsRepository configDataManager, BaseMvpActivity<?, ?> activity, com.squareup.otto.Bus eventBus, AppResources resourceManager, PaymentHandlerProvider googleToGatewayMapperFactory, PepperRepository sdkHelper) {
        this.configDataManager = configDataManager;
        this.activity = activity;
        this.eventBus = eventBus;
        this.resourceManager = resourceManager;
        this.mapperFactory = googleToGatewayMapperFactory;
        this.sdkHelper = sdkHelper;
        // Deferred so the factory is consulted only when a payment is actually submitted.
        this.mapperLazy = LazyKt.lazy(() -> this.mapperFactory.resolvePaymentHandler());
        // 1: production environment, 3: test environment
        int environment = this.configDataManager.isProductionPayments() ? 1 : 3;
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder().setEnvironment(environment).build();
        this.paymentsClient = Wallet.getPaymentsClient(activity, walletOptions);
        // Registers with the bus on create. On destroy it unregisters and detaches itself from the
        // lifecycle. androidx Lifecycle replays ON_CREATE to observers added after creation, so
        // registration happens either way.
        LifecycleObserver observer = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public final void subscribe() {
                GooglePayManager.this.eventBus.register(GooglePayManager.this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void unsubscribe() {
                GooglePayManager.this.eventBus.unregister(GooglePayManager.this);
                GooglePayManager.this.activity.getLifecycle().removeObserver(this);
            }
        };
        activity.getLifecycle().addObserver(observer);
    }

    /**
     * Ties the AutoResolveHelper launch to the result events filtered in onActivityResult.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 401;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Signals that the user dismissed the sheet, as distinct from the RuntimeExceptions used for
     * other failures.
     */
    public static final class PaymentCanceledException extends RuntimeException {
        public PaymentCanceledException() {
            super("Payment Canceled");
        }
    }

    /**
     * Value produced by the payment handler. Equality and hashing cover paymentId as well as the
     * three card fields, though only the card fields have getters.
     */
    public static final class PaymentResult {
        public final String cardToken;
        public final String cardNetwork;
        public final String cardDetails;
        public final String paymentId;

        public final String getCardToken() {
            return this.cardToken;
        }

        public final String getCardNetwork() {
            return this.cardNetwork;
        }

        public final String getCardDetails() {
            return this.cardDetails;
        }

        @Override
        public String toString() {
            return "GooglePayPaymentResult(id=" + this.paymentId + ", cardToken=" + this.cardToken + ", cardNetwork=" + this.cardNetwork + ", cardDetails=" + this.cardDetails + ")";
        }

        @Override
        public int hashCode() {
            // Equals h(paymentId)*29791 + h(cardToken)*961 + h(cardNetwork)*31 + h(cardDetails)
            // with int overflow, where a null field counts as 0; all four null gives 0.
            String value = this.paymentId;
            int result = (value != null ? value.hashCode() : 0) * 31;
            value = this.cardToken;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.cardNetwork;
            result = (result + (value != null ? value.hashCode() : 0)) * 31;
            value = this.cardDetails;
            return result + (value != null ? value.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            // True for the same instance, or for another PaymentResult whose four fields all
            // match, with null matching null.
            if (this != other) {
                if (other instanceof GooglePayManager.PaymentResult) {
                    GooglePayManager.PaymentResult result = (GooglePayManager.PaymentResult) other;
                    if (Intrinsics.areEqual(this.paymentId, result.paymentId) && Intrinsics.areEqual(this.cardToken, result.cardToken) && Intrinsics.areEqual(this.cardNetwork, result.cardNetwork) && Intrinsics.areEqual(this.cardDetails, result.cardDetails)) {
                        return true;
                    }

                    return false;
                }

                return false;
            } else {
                return true;
            }
        }

        public PaymentResult(String id, String cardToken, String cardNetwork, String cardDetails) {
            this.paymentId = id;
            this.cardToken = cardToken;
            this.cardNetwork = cardNetwork;
            this.cardDetails = cardDetails;
        }
    }
}
