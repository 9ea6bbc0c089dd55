package com.elnono.tenants.tenantname.payment.paybybank;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.elnono.tenants.lostcoffee.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.talrono.judokit.android.Judo;
import com.talrono.judokit.android.JudoActivity;
import com.talrono.judokit.android.model.Amount;
import com.talrono.judokit.android.model.JudoResult;
import com.talrono.judokit.android.model.PaymentWidgetType;
import com.talrono.judokit.android.model.Reference;

import java.lang.ref.WeakReference;
import java.util.UUID;

import app.core.AppResources;
import app.core.PaymentSdkManager;
import app.core.TenantSettingsRepository;
import app.judo.util.AppExtensionsKt;
import app.paybybank.inject.PayByBankCache;
import app.pepper.events.AppEvents;
import app.ui.base.BaseMvpActivity;

import io.reactivex.Single;

/**
 * Pays an amount through the Judo pay-by-bank (PBBA) screen. Like GooglePayManager, the screen is
 * started for a result that comes back as an ActivityResultEvent on the bus, and only one payment
 * runs at a time. While a payment runs, its reference is kept in PayByBankCache, so the bank app's
 * return link (PayByBankDeepLinkActivity) knows one is pending.
 */
public final class PayByBankManager {

    /** Must not collide with the other request codes of the activity (Judo cards use 501). */
    private static final int PAY_BY_BANK_REQUEST_CODE = 502;

    public final TenantSettingsRepository configDataManager;
    public final BaseMvpActivity<?, ?> activity;
    public final Bus eventBus;
    public final AppResources resourceManager;
    public final PaymentSdkManager paymentSdkManager;
    /** The emitter of the running payment, with its reference; null when none runs. */
    public WeakReference<io.reactivex.SingleEmitter<PBBPaymentSuccess>> pendingEmitter;
    public String pendingReference;

    public PayByBankManager(TenantSettingsRepository configDataManager, BaseMvpActivity<?, ?> activity, Bus eventBus, AppResources resourceManager, PaymentSdkManager paymentSdkManager) {
        this.configDataManager = configDataManager;
        this.activity = activity;
        this.eventBus = eventBus;
        this.resourceManager = resourceManager;
        this.paymentSdkManager = paymentSdkManager;
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public final void subscribe() {
                PayByBankManager.this.eventBus.register(PayByBankManager.this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void unsubscribe() {
                PayByBankManager.this.eventBus.unregister(PayByBankManager.this);
                PayByBankManager.this.activity.getLifecycle().removeObserver(this);
            }
        });
    }

    /** Pay by bank is offered when the tenant enables it and Judo, which runs it, is set up. */
    public final boolean canPayByBank() {
        return this.configDataManager.isPbbEnabled() && this.paymentSdkManager.getJudo() != null;
    }

    /**
     * Opens the pay-by-bank screen for the amount (in major units). Emits the bank's receipt on
     * success, PBBCanceledException when the user backs out, and PBBPaymentError, carrying the
     * payment's reference, when the payment fails.
     */
    public final Single<PBBPaymentSuccess> pay(final double amount) {
        if (this.pendingEmitter != null) {
            return Single.error(new RuntimeException(this.resourceManager.getString(R.string.error_pay_by_bank_in_progress)));
        }
        if (!canPayByBank()) {
            return Single.error(new PBBPaymentError(null, this.resourceManager.getString(R.string.error_abstract)));
        }
        final String reference = UUID.randomUUID().toString();
        return Single.create(emitter -> {
            Judo configured = this.paymentSdkManager.buildJudo(PaymentWidgetType.PAY_BY_BANK);
            Judo judo = AppExtensionsKt.copyToBuilder(configured)
                    .setAmount(new Amount.Builder()
                            .setAmount(AppExtensionsKt.centsToString(AppExtensionsKt.toCents(amount)))
                            .setCurrency(configured.getAmount().getCurrency())
                            .build())
                    .setReference(new Reference.Builder()
                            .setConsumerReference(configured.getReference().getConsumerReference())
                            .setPaymentReference(reference)
                            .build())
                    .build();
            this.pendingEmitter = new WeakReference<>(emitter);
            this.pendingReference = reference;
            PayByBankCache.instance.savePendingOrderId(this.activity, reference);
            Intent intent = new Intent(this.activity, JudoActivity.class);
            intent.putExtra("com.talrono.judokit.android.options", judo);
            this.activity.startActivityForResult(intent, PAY_BY_BANK_REQUEST_CODE);
            emitter.setCancellable(this::clearPending);
        });
    }

    /** Result codes of JudoActivity: 2 a result, 3 closed by the user, 4 failed. */
    @Subscribe
    public final void onActivityResult(AppEvents.ActivityResultEvent event) {
        if (event.requestCode != PAY_BY_BANK_REQUEST_CODE) {
            return;
        }
        io.reactivex.SingleEmitter<PBBPaymentSuccess> emitter = this.pendingEmitter != null ? this.pendingEmitter.get() : null;
        String reference = this.pendingReference;
        if (emitter != null) {
            JudoResult result = event.data != null ? event.data.getParcelableExtra("com.talrono.judokit.android.result") : null;
            if (event.resultCode == 2 && result != null && result.getReceiptId() != null) {
                emitter.onSuccess(new PBBPaymentSuccess(result.getReceiptId(), reference));
            } else if (event.resultCode == 3) {
                emitter.onError(new PBBCanceledException());
            } else {
                emitter.onError(new PBBPaymentError(reference, this.resourceManager.getString(R.string.error_abstract)));
            }
        }
        clearPending();
    }

    public final synchronized void clearPending() {
        if (this.pendingEmitter != null) {
            this.pendingEmitter.clear();
        }
        this.pendingEmitter = null;
        this.pendingReference = null;
        PayByBankCache.instance.clearPendingOrderId(this.activity);
    }

    /** A paid bank transfer: the bank's receipt id goes into the order's payment block. */
    public static final class PBBPaymentSuccess {
        public final String receiptId;
        public final String reference;

        public PBBPaymentSuccess(String receiptId, String reference) {
            this.receiptId = receiptId;
            this.reference = reference;
        }

        public final String getReceiptId() {
            return this.receiptId;
        }

        public final String getReference() {
            return this.reference;
        }
    }

    /** The user left the pay-by-bank screen without paying. */
    public static final class PBBCanceledException extends RuntimeException {
        public PBBCanceledException() {
            super("Pay by bank canceled");
        }
    }

    /** The payment failed; the reference, when there is one, lets the user quote it. */
    public static final class PBBPaymentError extends RuntimeException {
        public final String reference;

        public PBBPaymentError(String reference, String message) {
            super(message);
            this.reference = reference;
        }

        public final String getReference() {
            return this.reference;
        }
    }
}
