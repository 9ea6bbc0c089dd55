/*
 * Dagger factory producing OC2OrderTrackingManager instances. create stores providers for the
 * repository, preference store, event bus and tenant settings. Each get call reads one value from
 * every provider and passes them, in that order, to newInstance, which constructs a new manager,
 * so nothing is cached here. newInstance can also be used directly when the dependencies are
 * already at hand.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import com.elnono.tenants.tenantname.managers.OC2OrderTrackingManager;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderTrackingManagerFactory2 implements Factory<OC2OrderTrackingManager> {
    public final Provider<PepperRepository> apiServiceProvider;
    public final Provider<PreferenceStore> storageHelperProvider;
    /**
     * Provides the Otto event Bus, which is passed to the manager as its analytics argument.
     */
    public final Provider<Bus> analyticsProvider;
    public final Provider<TenantSettingsRepository> configProvider;

    public OrderTrackingManagerFactory2(
            Provider<PepperRepository> apiServiceProvider,
            Provider<PreferenceStore> storageHelperProvider,
            Provider<Bus> analyticsProvider,
            Provider<TenantSettingsRepository> configProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public OC2OrderTrackingManager get() {
        // A fresh value is requested from each of the four providers on every call.
        return newInstance(
                this.apiServiceProvider.get(), this.storageHelperProvider.get(), this.analyticsProvider.get(), this.configProvider.get());
    }

    public static OC2OrderTrackingManager newInstance(
            PepperRepository apiSvc, PreferenceStore storageHelper, Bus analytics, TenantSettingsRepository configData) {
        return new OC2OrderTrackingManager(apiSvc, storageHelper, analytics, configData);
    }

    public static OrderTrackingManagerFactory2 create(
            Provider<PepperRepository> apiServiceProvider,
            Provider<PreferenceStore> storageHelperProvider,
            Provider<Bus> analyticsProvider,
            Provider<TenantSettingsRepository> configProvider) {
        return new OrderTrackingManagerFactory2(apiServiceProvider, storageHelperProvider, analyticsProvider, configProvider);
    }
}
