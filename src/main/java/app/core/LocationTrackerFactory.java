/*
 * Dagger factory for LocationTracker. It stores providers for the activity, location client,
 * permissions manager, bus and location cache, and resolves them only inside get(). Each get()
 * call builds a new tracker, which has its own empty set of subscriptions. newInstance() builds a
 * tracker directly from values the caller already holds.
 */
package app.core;

import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.cache.LocationCache;
import app.ui.base.BaseMvpActivity;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory<LocationTracker>  {
  public final Provider<BaseMvpActivity<?, ?>> activityProvider;

  public final Provider<LocationClient> locationProvider;

  public final Provider<PermissionsManager> permissionsProvider;

  public final Provider<Bus> eventBusProvider;

  public final Provider<LocationCache> locationStoreProvider;

  public LocationTrackerFactory(Provider<BaseMvpActivity<?, ?>> activityProvider,
      Provider<LocationClient> locationProvider,
      Provider<PermissionsManager> permissionsProvider, Provider<Bus> eventBusProvider,
      Provider<LocationCache> locationStoreProvider) {
    this.activityProvider = activityProvider;
    this.locationProvider = locationProvider;
    this.permissionsProvider = permissionsProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationStoreProvider = locationStoreProvider;
  }

  @Override
  public LocationTracker get() {
    // All five providers are queried now, in the constructor's parameter order.
    return newInstance(activityProvider.get(), locationProvider.get(), permissionsProvider.get(), eventBusProvider.get(), locationStoreProvider.get());
  }

  public static LocationTrackerFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider,
      Provider<LocationClient> locationProvider,
      Provider<PermissionsManager> permissionsProvider, Provider<Bus> eventBusProvider,
      Provider<LocationCache> locationStoreProvider) {
    return new LocationTrackerFactory(activityProvider, locationProvider, permissionsProvider, eventBusProvider, locationStoreProvider);
  }

  public static LocationTracker newInstance(BaseMvpActivity<?, ?> activity,
      LocationClient client, PermissionsManager permissions, Bus eventBus,
      LocationCache locationStore) {
    // Arguments follow the constructor order: activity, client, permissions, bus, cache.
    return new LocationTracker(activity, client, permissions, eventBus, locationStore);
  }
}
