/*
 * Dagger factory that builds a CheckinPresenterImpl from thirteen providers. create stores the
 * providers. get asks each provider for an instance at call time and passes them to newInstance,
 * which calls the constructor. Every get call yields a new presenter; whether its collaborators
 * are shared depends on how each provider is scoped.
 */
package app.checkin.presenter;

import com.elnono.tenants.tenantname.managers.AvatarManager;

import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.DeviceIdProvider;
import app.core.FcmTokenManager;
import app.core.GeofenceManager;
import app.core.LocationTracker;
import app.core.LogoutHandler;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.module.ui.TemplatedUiSettings;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory so the dependency graph can request CheckinPresenterImpl through the standard
 * Provider get method.
 */
public final class CheckinPresenterFactory implements Factory<CheckinPresenterImpl> {
    /**
     * Fields are listed alphabetically by type. The constructor, create and newInstance take them
     * in the presenter constructor's order instead, starting with the repository, so keep those
     * three parameter lists aligned with each other.
     */
    public final Provider<AvatarManager> avatarManagerProvider;
    public final Provider<DeviceIdProvider> deviceIdProvider;
    public final Provider<Bus> eventBusProvider;
    public final Provider<FcmTokenManager> fcmTokenManagerProvider;
    public final Provider<GeofenceManager> geofenceManagerProvider;
    public final Provider<LocationCache> locationCacheProvider;
    public final Provider<LocationTracker> locationTrackerProvider;
    public final Provider<LogoutHandler> logoutHandlerProvider;
    public final Provider<PepperRepository> repositoryProvider;
    public final Provider<PreferenceStore> preferenceStoreProvider;
    public final Provider<ProgressDialogHelper> progressDialogHelperProvider;
    public final Provider<TemplatedUiSettings> uiSettingsProvider;
    public final Provider<TenantSettingsRepository> tenantSettingsRepositoryProvider;

    /**
     * Only stores the providers and resolves nothing. Building the factory therefore never
     * triggers creation of any dependency; that happens on each get.
     */
    public CheckinPresenterFactory(Provider<PepperRepository> repositoryProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Bus> eventBusProvider, Provider<LocationTracker> locationTrackerProvider, Provider<GeofenceManager> geofenceManagerProvider, Provider<AvatarManager> avatarManagerProvider, Provider<LocationCache> locationCacheProvider, Provider<ProgressDialogHelper> progressDialogHelperProvider, Provider<FcmTokenManager> fcmTokenManagerProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<TemplatedUiSettings> uiSettingsProvider, Provider<TenantSettingsRepository> tenantSettingsRepositoryProvider, Provider<DeviceIdProvider> deviceIdProvider) {
        this.repositoryProvider = repositoryProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.eventBusProvider = eventBusProvider;
        this.locationTrackerProvider = locationTrackerProvider;
        this.geofenceManagerProvider = geofenceManagerProvider;
        this.avatarManagerProvider = avatarManagerProvider;
        this.locationCacheProvider = locationCacheProvider;
        this.progressDialogHelperProvider = progressDialogHelperProvider;
        this.fcmTokenManagerProvider = fcmTokenManagerProvider;
        this.logoutHandlerProvider = logoutHandlerProvider;
        this.uiSettingsProvider = uiSettingsProvider;
        this.tenantSettingsRepositoryProvider = tenantSettingsRepositoryProvider;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override // javax.inject.Provider
    public CheckinPresenterImpl get() {
        // Resolves the providers in constructor order, repository first and device id provider
        // last. If any provider throws, construction stops before a presenter exists.
        return newInstance(this.repositoryProvider.get(), this.preferenceStoreProvider.get(), this.eventBusProvider.get(), this.locationTrackerProvider.get(), this.geofenceManagerProvider.get(), this.avatarManagerProvider.get(), this.locationCacheProvider.get(), this.progressDialogHelperProvider.get(), this.fcmTokenManagerProvider.get(), this.logoutHandlerProvider.get(), this.uiSettingsProvider.get(), this.tenantSettingsRepositoryProvider.get(), this.deviceIdProvider.get());
    }

    /**
     * Static entry point the component uses instead of the constructor; it adds no checks of its
     * own.
     */
    public static CheckinPresenterFactory create(Provider<PepperRepository> repositoryProvider, Provider<PreferenceStore> preferenceStoreProvider, Provider<Bus> eventBusProvider, Provider<LocationTracker> locationTrackerProvider, Provider<GeofenceManager> geofenceManagerProvider, Provider<AvatarManager> avatarManagerProvider, Provider<LocationCache> locationCacheProvider, Provider<ProgressDialogHelper> progressDialogHelperProvider, Provider<FcmTokenManager> fcmTokenManagerProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<TemplatedUiSettings> uiSettingsProvider, Provider<TenantSettingsRepository> tenantSettingsRepositoryProvider, Provider<DeviceIdProvider> deviceIdProvider) {
        return new CheckinPresenterFactory(repositoryProvider, preferenceStoreProvider, eventBusProvider, locationTrackerProvider, geofenceManagerProvider, avatarManagerProvider, locationCacheProvider, progressDialogHelperProvider, fcmTokenManagerProvider, logoutHandlerProvider, uiSettingsProvider, tenantSettingsRepositoryProvider, deviceIdProvider);
    }

    /**
     * Builds the presenter from instances already in hand, skipping the providers. Each parameter
     * has a distinct type, so reordering the presenter constructor shows up here as a compile
     * error rather than a silent mix-up.
     */
    public static CheckinPresenterImpl newInstance(PepperRepository repository, PreferenceStore preferenceStore, Bus eventBus, LocationTracker locationTracker, GeofenceManager geofenceManager, AvatarManager avatarManager, LocationCache locationCache, ProgressDialogHelper progressDialogHelper, FcmTokenManager fcmTokenManager, LogoutHandler logoutHandler, TemplatedUiSettings uiSettings, TenantSettingsRepository tenantSettingsRepository, DeviceIdProvider deviceIdProvider) {
        return new CheckinPresenterImpl(repository, preferenceStore, eventBus, locationTracker, geofenceManager, avatarManager, locationCache, progressDialogHelper, fcmTokenManager, logoutHandler, uiSettings, tenantSettingsRepository, deviceIdProvider);
    }
}
