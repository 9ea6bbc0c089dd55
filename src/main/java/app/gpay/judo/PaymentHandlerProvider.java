/*
 * Holds the tenant settings, payment SDK manager and context, and chooses one PaymentNonceHandler
 * for the tenant's configured payments provider the first time a handler is requested. The choice
 * is made inside a Kotlin lazy, so the settings are read once per PaymentHandlerProvider and later
 * changes to the provider setting do not swap the handler. Both resolvePaymentHandler and
 * getPaymentHandler return that same cached handler.
 */
package app.gpay.judo;

import android.content.Context;

import app.core.PaymentSdkManager;
import app.core.TenantSettingsRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PaymentHandlerProvider {
    public final TenantSettingsRepository configDataManager;
    public final Context context;
    public final PaymentSdkManager paymentSDKHelper;
    /**
     * Initialized through LazyKt.lazy, whose default mode is synchronized, so concurrent first
     * calls still build only one handler.
     */
    public final Lazy<PaymentNonceHandler> paymentHandler;

    public PaymentHandlerProvider(TenantSettingsRepository configDataManager, PaymentSdkManager paymentSDKHelper, Context context) {
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        Intrinsics.checkNotNullParameter(paymentSDKHelper, "paymentSDKHelper");
        Intrinsics.checkNotNullParameter(context, "context");
        this.configDataManager = configDataManager;
        this.paymentSDKHelper = paymentSDKHelper;
        this.context = context;
        // Picks the nonce handler for the configured payments provider on first use.
        final class HandlerProvider extends Lambda<PaymentNonceHandler> implements Function0<PaymentNonceHandler> {
            @Override
            public final PaymentNonceHandler invoke() {
                PaymentNonceHandler handler;

                // TALRONO gets a GooglePayMapper built from the SDK manager and context; SQUARE
                // gets a SqipPaymentHandler; every other provider, STRIPE included, falls to the
                // default.
                switch (access$getConfigDataManager$p(PaymentHandlerProvider.this).getPaymentsProvider()) {
                    case TALRONO:
                        handler = new GooglePayMapper(access$getPaymentSDKHelper$p(PaymentHandlerProvider.this), access$getContext$p(PaymentHandlerProvider.this));
                        break;
                    case SQUARE:
                        handler = new SqipPaymentHandler();
                        break;
                    // UnsupportedPaymentHandler throws from requestNonce, so choosing it fails
                    // only later, when a payment is handled.
                    default:
                        handler = new UnsupportedPaymentHandler();
                }

                return handler;
            }

            HandlerProvider() {
                super(0);
            }
        }
        this.paymentHandler = LazyKt.lazy(new HandlerProvider());
    }

    public final PaymentNonceHandler resolvePaymentHandler() {
        return this.paymentHandler.getValue();
    }

    /**
     * Static accessors the HandlerProvider lambda uses to read the outer instance's fields.
     */
    public static final TenantSettingsRepository access$getConfigDataManager$p(PaymentHandlerProvider $this) {
        return $this.configDataManager;
    }

    public static final Context access$getContext$p(PaymentHandlerProvider $this) {
        return $this.context;
    }

    public static final PaymentSdkManager access$getPaymentSDKHelper$p(PaymentHandlerProvider $this) {
        return $this.paymentSDKHelper;
    }

    public final PaymentNonceHandler getPaymentHandler() {
        return resolvePaymentHandler();
    }
}
