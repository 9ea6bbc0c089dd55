/*
 * Dagger factory that, despite its name, produces an OrderBillCalculator. It holds providers for
 * AppResources, TenantSettingsRepository and PreferenceStore and asks each one for a value every
 * time get() is called. Each call therefore constructs a new calculator, and any scoping is left
 * to the providers.
 */
package app.util;

import javax.inject.Provider;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import dagger.internal.Factory;

public final class RepositoryFactory implements Factory<OrderBillCalculator> {
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<TenantSettingsRepository> settingsProvider;
    public final Provider<PreferenceStore> storageHelperProvider;

    /**
     * Arguments are stored as given, and none of the providers is called until get().
     */
    public RepositoryFactory(Provider<AppResources> resourceManagerProvider, Provider<TenantSettingsRepository> settingsProvider, Provider<PreferenceStore> storageHelperProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
        this.settingsProvider = settingsProvider;
        this.storageHelperProvider = storageHelperProvider;
    }

    public static RepositoryFactory create(Provider<AppResources> resourceManagerProvider, Provider<TenantSettingsRepository> settingsProvider, Provider<PreferenceStore> storageHelperProvider) {
        return new RepositoryFactory(resourceManagerProvider, settingsProvider, storageHelperProvider);
    }

    /**
     * Static so generated code can build the calculator directly from values it already holds,
     * with arguments in constructor order.
     */
    public static OrderBillCalculator newInstance(AppResources appResources, TenantSettingsRepository tenantSettingsRepository, PreferenceStore preferenceStore) {
        return new OrderBillCalculator(appResources, tenantSettingsRepository, preferenceStore);
    }

    @Override
    public OrderBillCalculator get() {
        // Reads the providers in constructor order: resources, settings and then storage.
        return newInstance(this.resourceManagerProvider.get(), this.settingsProvider.get(), this.storageHelperProvider.get());
    }
}
