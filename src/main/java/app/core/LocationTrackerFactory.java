package app.core;

import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.cache.LocationCache;
import app.ui.base.BaseMvpActivity;

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds a LocationTracker bound to one activity. Each get() asks every provider once and returns
 * a new tracker with its own disposables.
 */
public final class LocationTrackerFactory implements c_2<LocationTracker>  {
  public final a_2<BaseMvpActivity<?, ?>> activityProvider;

  public final a_2<LocationClient> locationProvider;

  public final a_2<PermissionsManager> permissionsProvider;

  public final a_2<b_2> eventBusProvider;

  public final a_2<LocationCache> locationStoreProvider;

  public LocationTrackerFactory(a_2<BaseMvpActivity<?, ?>> activityProvider,
      a_2<LocationClient> locationProvider,
      a_2<PermissionsManager> permissionsProvider, a_2<b_2> eventBusProvider,
      a_2<LocationCache> locationStoreProvider) {
    this.activityProvider = activityProvider;
    this.locationProvider = locationProvider;
    this.permissionsProvider = permissionsProvider;
    this.eventBusProvider = eventBusProvider;
    this.locationStoreProvider = locationStoreProvider;
  }

  @Override
  public LocationTracker get() {
    return newInstance(activityProvider.get(), locationProvider.get(), permissionsProvider.get(), eventBusProvider.get(), locationStoreProvider.get());
  }

  public static LocationTrackerFactory create(a_2<BaseMvpActivity<?, ?>> activityProvider,
      a_2<LocationClient> locationProvider,
      a_2<PermissionsManager> permissionsProvider, a_2<b_2> eventBusProvider,
      a_2<LocationCache> locationStoreProvider) {
    return new LocationTrackerFactory(activityProvider, locationProvider, permissionsProvider, eventBusProvider, locationStoreProvider);
  }

  /**
   * Order follows the LocationTracker constructor: activity, client, permissions, eventBus,
   * locationStore. locationProvider supplies the LocationClient.
   */
  public static LocationTracker newInstance(BaseMvpActivity<?, ?> activity,
      LocationClient client, PermissionsManager permissions, b_2 eventBus,
      LocationCache locationStore) {
    return new LocationTracker(activity, client, permissions, eventBus, locationStore);
  }
}
