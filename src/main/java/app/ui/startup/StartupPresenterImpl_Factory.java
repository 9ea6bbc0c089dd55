/*
 * Dagger factory that builds StartupPresenterImpl from seven providers, one for each constructor
 * dependency. get() asks every provider for a value and passes the values in the constructor's
 * parameter order. create() wraps a set of providers, while newInstance() builds a presenter
 * directly from dependencies already in hand. Each of the seven types is distinct, so putting
 * arguments in the wrong order fails to compile instead of wiring the wrong dependency.
 */
package app.ui.startup;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.LogoutHandler;
import app.core.TenantSettingsRepository;
import app.localization.Localization;
import app.screens.ScreenManager;
import app.versioning.VersioningRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupPresenterImpl_Factory implements Factory<StartupPresenterImpl> {
    /**
     * Providers are stored unresolved, so no dependency is fetched until get() runs.
     */
    public final Provider<TenantSettingsRepository> configDataProvider;
    public final Provider<Localization> localizableStringsProvider;
    public final Provider<ScreenManager> layoutFetcherProvider;
    public final Provider<LogoutHandler> logoutManagerProvider;
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<VersioningRepository> versioningProviderProvider;

    public StartupPresenterImpl_Factory(Provider<ScreenManager> layoutFetcherProvider, Provider<PreferenceStore> storageHelperProvider, Provider<VersioningRepository> versioningProviderProvider, Provider<AppResources> resourceManagerProvider, Provider<LogoutHandler> logoutManagerProvider, Provider<Localization> localizableStringsProvider, Provider<TenantSettingsRepository> configDataProvider) {
        this.layoutFetcherProvider = layoutFetcherProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.versioningProviderProvider = versioningProviderProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.logoutManagerProvider = logoutManagerProvider;
        this.localizableStringsProvider = localizableStringsProvider;
        this.configDataProvider = configDataProvider;
    }

    @Override
    public StartupPresenterImpl get() {
        ScreenManager screenManager = this.layoutFetcherProvider.get();
        PreferenceStore preferenceStore = this.storageHelperProvider.get();
        VersioningRepository versioningRepository = this.versioningProviderProvider.get();
        AppResources appResources = this.resourceManagerProvider.get();
        LogoutHandler logoutHandler = this.logoutManagerProvider.get();
        Localization localization = this.localizableStringsProvider.get();
        TenantSettingsRepository tenantSettingsRepository = this.configDataProvider.get();
        return newInstance(screenManager, preferenceStore, versioningRepository, appResources, logoutHandler, localization, tenantSettingsRepository);
    }

    /**
     * Static entry point that does the same as the constructor and takes the same parameter order.
     */
    public static StartupPresenterImpl_Factory create(Provider<ScreenManager> layoutFetcher, Provider<PreferenceStore> storageHelper, Provider<VersioningRepository> versioningProvider, Provider<AppResources> resourceManager, Provider<LogoutHandler> logoutManager, Provider<Localization> localizableStringsManager, Provider<TenantSettingsRepository> configDataManager) {
        return new StartupPresenterImpl_Factory(layoutFetcher, storageHelper, versioningProvider, resourceManager, logoutManager, localizableStringsManager, configDataManager);
    }

    /**
     * Bypasses the providers completely, taking the dependencies in the same order the presenter's
     * constructor expects.
     */
    public static StartupPresenterImpl newInstance(ScreenManager layoutFetcher, PreferenceStore storageHelper, VersioningRepository versioningProvider, AppResources resourceManager, LogoutHandler logoutManager, Localization localizableStringsManager, TenantSettingsRepository configDataManager) {
        return new StartupPresenterImpl(layoutFetcher, storageHelper, versioningProvider, resourceManager, logoutManager, localizableStringsManager, configDataManager);
    }
}
