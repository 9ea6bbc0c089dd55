/*
 * Dagger factory that builds a GooglePayManager from six injected providers: tenant settings, a
 * BaseMvpActivity, an Otto Bus, AppResources, the PaymentHandlerProvider and a PepperRepository.
 * Each get() call reads every provider and constructs a new GooglePayManager, so nothing is cached
 * here. The values are forwarded positionally, so their order must match the GooglePayManager
 * constructor.
 */
package app.payment.googlepay;

import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;

import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.cache.PepperRepository;
import app.gpay.judo.PaymentHandlerProvider;
import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePayManagerFactory implements Factory<GooglePayManager> {
    public final Provider<TenantSettingsRepository> configProvider;
    /**
     * Supplies the BaseMvpActivity passed second to GooglePayManager.
     */
    public final Provider<BaseMvpActivity<?, ?>> paymentHandlerProvider;
    /**
     * Supplies the Otto event Bus passed third.
     */
    public final Provider<com.squareup.otto.Bus> walletClientProvider;
    /**
     * Supplies the AppResources passed fourth.
     */
    public final Provider<AppResources> paymentSessionProvider;
    /**
     * Supplies the PaymentHandlerProvider, which picks the nonce handler for the configured
     * payments provider.
     */
    public final Provider<PaymentHandlerProvider> handlerHolderProvider;
    /**
     * Supplies the PepperRepository passed last.
     */
    public final Provider<PepperRepository> paymentSettingsProvider;

    public GooglePayManagerFactory(Provider<TenantSettingsRepository> configProvider, Provider<BaseMvpActivity<?, ?>> paymentHandlerProvider,
                                   Provider<com.squareup.otto.Bus> walletClientProvider, Provider<AppResources> paymentSessionProvider,
                                   Provider<PaymentHandlerProvider> handlerHolderProvider, Provider<PepperRepository> paymentSettingsProvider) {
        this.configProvider = configProvider;
        this.paymentHandlerProvider = paymentHandlerProvider;
        this.walletClientProvider = walletClientProvider;
        this.paymentSessionProvider = paymentSessionProvider;
        this.handlerHolderProvider = handlerHolderProvider;
        this.paymentSettingsProvider = paymentSettingsProvider;
    }

    public static GooglePayManagerFactory create(Provider<TenantSettingsRepository> configProvider, Provider<BaseMvpActivity<?, ?>> paymentHandlerProvider,
                                                 Provider<com.squareup.otto.Bus> walletClientProvider, Provider<AppResources> paymentSessionProvider,
                                                 Provider<PaymentHandlerProvider> handlerHolderProvider, Provider<PepperRepository> paymentSettingsProvider) {
        return new GooglePayManagerFactory(configProvider, paymentHandlerProvider, walletClientProvider, paymentSessionProvider, handlerHolderProvider, paymentSettingsProvider);
    }

    /**
     * Direct construction path for callers that already hold all six dependencies, bypassing the
     * providers.
     */
    public static GooglePayManager newInstance(TenantSettingsRepository configDataManager, BaseMvpActivity<?, ?> paymentProcessorService,
                                               com.squareup.otto.Bus walletClient, AppResources paymentSession, PaymentHandlerProvider handlerHolder,
                                               PepperRepository paymentSettingsManager) {
        return new GooglePayManager(configDataManager, paymentProcessorService, walletClient, paymentSession, handlerHolder, paymentSettingsManager);
    }

    @Override
    public GooglePayManager get() {
        // Each provider's get() is called once per manager, in field order; a scoped provider may
        // hand back a shared instance, an unscoped one a fresh one.
        return newInstance(configProvider.get(), paymentHandlerProvider.get(), walletClientProvider.get(), paymentSessionProvider.get(), handlerHolderProvider.get(), paymentSettingsProvider.get());
    }
}
