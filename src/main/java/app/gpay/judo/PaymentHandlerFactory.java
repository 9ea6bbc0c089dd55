/*
 * Dagger factory that builds a PaymentHandlerProvider from three injected providers: tenant
 * settings, the payment SDK manager and an Android Context. Each get() call reads all three
 * providers and constructs a new PaymentHandlerProvider, so no instance is cached here; any
 * sharing must come from the scope the injection graph applies.
 */
package app.gpay.judo;

import android.content.Context;

import app.core.PaymentSdkManager;
import app.core.TenantSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentHandlerFactory implements Factory<PaymentHandlerProvider> {

    public final Provider<TenantSettingsRepository> configDataManagerProvider;
    public final Provider<PaymentSdkManager> paymentSdkHelperProvider;
    public final Provider<Context> contextProvider;

    public  PaymentHandlerFactory(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<PaymentSdkManager> paymentSdkHelperProvider,
                                  Provider<Context> contextProvider) {
        this.configDataManagerProvider = configDataManagerProvider;
        this.paymentSdkHelperProvider = paymentSdkHelperProvider;
        this.contextProvider = contextProvider;
    }

    public static PaymentHandlerFactory create(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<PaymentSdkManager> paymentSdkHelperProvider,
                                               Provider<Context> contextProvider) {
        return new PaymentHandlerFactory(configDataManagerProvider, paymentSdkHelperProvider, contextProvider);
    }

    /**
     * Direct construction path for callers that already hold the three dependencies, bypassing the
     * providers.
     */
    public static PaymentHandlerProvider newInstance(TenantSettingsRepository configDataManager, PaymentSdkManager paymentSDKHelper,
                                                     Context context) {
        return new PaymentHandlerProvider(configDataManager, paymentSDKHelper, context);
    }

    /**
     * Provider values are read in constructor order (settings, SDK manager, context); newInstance
     * must keep that order because it forwards them positionally to the PaymentHandlerProvider
     * constructor.
     */
    @Override
    public PaymentHandlerProvider get() {
        return newInstance(this.configDataManagerProvider.get(), this.paymentSdkHelperProvider.get(), this.contextProvider.get());
    }
}
