/*
 * Dagger factory for HeaderInterceptor that holds one provider for each of its three dependencies.
 * get() reads all three providers on every call and passes them to newInstance in constructor
 * order: settings, session store, then location cache. The static create and newInstance methods
 * let generated code either wire up the providers or build an interceptor straight from ready
 * instances. No instance is cached here, so any reuse is left to the component's scoping.
 */
package app.pepper.events.network;

import app.core.TenantSettingsRepository;
import app.cache.LocationCache;
import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderInterceptorFactory implements Factory<HeaderInterceptor> {
    public final Provider<TenantSettingsRepository> appConfigProvider;
    public final Provider<PreferenceStore> userSessionProvider;
    public final Provider<LocationCache> locationProvider;

    public HeaderInterceptorFactory(Provider<TenantSettingsRepository> appConfigProvider, Provider<PreferenceStore> userSessionProvider, Provider<LocationCache> locationProvider) {
        this.appConfigProvider = appConfigProvider;
        this.userSessionProvider = userSessionProvider;
        this.locationProvider = locationProvider;
    }

    public static HeaderInterceptorFactory create(Provider<TenantSettingsRepository> appConfigProvider, Provider<PreferenceStore> userSessionProvider, Provider<LocationCache> locationProvider) {
        return new HeaderInterceptorFactory(appConfigProvider, userSessionProvider, locationProvider);
    }

    public static HeaderInterceptor newInstance(TenantSettingsRepository appConfig, PreferenceStore userSession, LocationCache location) {
        return new HeaderInterceptor(appConfig, userSession, location);
    }

    @Override
    public HeaderInterceptor get() {
        return newInstance(this.appConfigProvider.get(), this.userSessionProvider.get(), this.locationProvider.get());
    }
}
