/*
 * Dagger factory for GeofenceManager. create stores providers for the context, preference store,
 * geofence client and tenant settings. Every get call draws one value from each and builds a new
 * GeofenceManager through newInstance. Because GeofenceManager reads the favourites cap from the
 * settings in its constructor, each instance keeps the cap as it stood at get time.
 */
package app.core;

import android.content.Context;

import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceManagerFactory implements Factory<GeofenceManager> {
    public final Provider<Context> contextProvider;
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<LocationClient> geofenceClientProvider;
    public final Provider<TenantSettingsRepository> configProvider;

    public GeofenceManagerFactory(Provider<Context> contextProvider, Provider<PreferenceStore> storageHelperProvider, Provider<LocationClient> geofenceClientProvider, Provider<TenantSettingsRepository> configProvider) {
        this.contextProvider = contextProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.geofenceClientProvider = geofenceClientProvider;
        this.configProvider = configProvider;
    }

    @Override
    public GeofenceManager get() {
        // Arguments follow the GeofenceManager constructor order: context, store, client,
        // settings.
        return newInstance(this.contextProvider.get(), this.storageHelperProvider.get(), this.geofenceClientProvider.get(), this.configProvider.get());
    }

    public static GeofenceManager newInstance(Context context, PreferenceStore pref, LocationClient geofenceClient, TenantSettingsRepository configData) {
        return new GeofenceManager(context, pref, geofenceClient, configData);
    }

    public static GeofenceManagerFactory create(Provider<Context> contextProvider, Provider<PreferenceStore> storageHelperProvider, Provider<LocationClient> geofenceClientProvider, Provider<TenantSettingsRepository> configProvider) {
        return new GeofenceManagerFactory(contextProvider, storageHelperProvider, geofenceClientProvider, configProvider);
    }
}
