/*
 * Dagger factory that builds a PaymentOptionsHelper from four providers. get resolves each
 * provider at call time and passes the results to newInstance, so every get returns a new helper
 * and nothing is cached here. create only wraps the providers, whose order matches the helper's
 * constructor parameters.
 */
package app.checkout.summary;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentOptionsHelperFactory implements Factory<PaymentOptionsHelper> {
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<TenantSettingsRepository> configDataManagerProvider;
    public final Provider<TipCalculator> tipManagerProvider;

    @Override
    public PaymentOptionsHelper get() {
        // Each call asks every provider again, so any scoping comes from the providers themselves.
        return newInstance(sdkHelperProvider.get(), storageHelperProvider.get(), configDataManagerProvider.get(), tipManagerProvider.get());
    }

    public static PaymentOptionsHelperFactory create(Provider<PepperRepository> sdkHelperProvider, Provider<PreferenceStore> storageHelperProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<TipCalculator> tipManagerProvider) {
        return new PaymentOptionsHelperFactory(sdkHelperProvider, storageHelperProvider, configDataManagerProvider, tipManagerProvider);
    }

    public static PaymentOptionsHelper newInstance(PepperRepository sdkHelper, PreferenceStore storageHelper, TenantSettingsRepository configDataManager, TipCalculator tipManager) {
        return new PaymentOptionsHelper(sdkHelper, storageHelper, configDataManager, tipManager);
    }

    public PaymentOptionsHelperFactory(Provider<PepperRepository> sdkHelperProvider, Provider<PreferenceStore> storageHelperProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<TipCalculator> tipManagerProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.configDataManagerProvider = configDataManagerProvider;
        this.tipManagerProvider = tipManagerProvider;
    }
}
