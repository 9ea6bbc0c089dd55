/*
 * Builds CheckinManager instances for dependency injection. It takes one value from each of nine
 * providers and hands them, with the CheckinProviders module, to the module's
 * createCheckinManager. Callers construct the factory directly or through create, then call get
 * whenever a manager is needed. The static provideCheckinManager makes the same module call with
 * arguments that are already resolved, and it rejects a null result from the module.
 */
package app.location.details.presenter;

import com.elnono.tenants.tenantname.managers.CheckinManager;

import app.cache.LocationCache;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.util.BarcodeGenerator;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the {@link CheckinManager} from {@link CheckinProviders}.
 */
public final class CheckinManagerFactory implements Factory<CheckinManager> {
    /**
     * Module whose createCheckinManager does the actual construction. Apart from it, the factory
     * holds nothing but the providers below.
     */
    public final CheckinProviders module;

    public final Provider<PepperRepository> sdkHelperProvider;

    public final Provider<LocationCache> currentSessionProvider;

    public final Provider<ProgressDialogHelper> loadingManagerProvider;

    public final Provider<Navigator> navigationCallbackProvider;

    public final Provider<Bus> eventBusProvider;

    public final Provider<PreferenceStore> storageHelperProvider;

    public final Provider<AppResources> resourceManagerProvider;

    public final Provider<TenantSettingsRepository> configDataManagerProvider;

    public final Provider<BarcodeGenerator> offlineCheckinHelperProvider;

    /**
     * Only stores the module and the providers. Nothing is requested from a provider until get
     * runs.
     */
    public CheckinManagerFactory(CheckinProviders module, Provider<PepperRepository> sdkHelperProvider,
            Provider<LocationCache> currentSessionProvider,
            Provider<ProgressDialogHelper> loadingManagerProvider,
            Provider<Navigator> navigationCallbackProvider, Provider<Bus> eventBusProvider,
            Provider<PreferenceStore> storageHelperProvider, Provider<AppResources> resourceManagerProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider,
            Provider<BarcodeGenerator> offlineCheckinHelperProvider) {
        this.module = module;
        this.sdkHelperProvider = sdkHelperProvider;
        this.currentSessionProvider = currentSessionProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.navigationCallbackProvider = navigationCallbackProvider;
        this.eventBusProvider = eventBusProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.configDataManagerProvider = configDataManagerProvider;
        this.offlineCheckinHelperProvider = offlineCheckinHelperProvider;
    }

    @Override
    public CheckinManager get() {
        // Calls get on every provider on each call, in the module method's parameter order.
        // Because the module uses new, each call returns a separate CheckinManager.
        return provideCheckinManager(module, sdkHelperProvider.get(), currentSessionProvider.get(), loadingManagerProvider.get(), navigationCallbackProvider.get(), eventBusProvider.get(), storageHelperProvider.get(), resourceManagerProvider.get(), configDataManagerProvider.get(), offlineCheckinHelperProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it adds no checks or caching.
     */
    public static CheckinManagerFactory create(CheckinProviders module,
            Provider<PepperRepository> sdkHelperProvider,
            Provider<LocationCache> currentSessionProvider,
            Provider<ProgressDialogHelper> loadingManagerProvider,
            Provider<Navigator> navigationCallbackProvider, Provider<Bus> eventBusProvider,
            Provider<PreferenceStore> storageHelperProvider, Provider<AppResources> resourceManagerProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider,
            Provider<BarcodeGenerator> offlineCheckinHelperProvider) {
        return new CheckinManagerFactory(module, sdkHelperProvider, currentSessionProvider, loadingManagerProvider, navigationCallbackProvider, eventBusProvider, storageHelperProvider, resourceManagerProvider, configDataManagerProvider, offlineCheckinHelperProvider);
    }

    /**
     * Takes the module instance as an argument so it can be used without a factory object. The
     * arguments pass through unchanged and in the same order.
     */
    public static CheckinManager provideCheckinManager(CheckinProviders instance,
            PepperRepository sdkHelper, LocationCache currentSession,
            ProgressDialogHelper loadingManager, Navigator navigationCallback,
            Bus eventBus, PreferenceStore storageHelper, AppResources resourceManager,
            TenantSettingsRepository configDataManager, BarcodeGenerator offlineCheckinHelper) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // the failure shows up here rather than in the class that receives the manager.
        return Preconditions.checkNotNullFromProvides(instance.createCheckinManager(sdkHelper, currentSession, loadingManager, navigationCallback, eventBus, storageHelper, resourceManager, configDataManager, offlineCheckinHelper));
    }
}
