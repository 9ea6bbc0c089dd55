/*
 * Tracks the device location for an activity, gated on fine-location permission.
 * startLocationUpdates first checks the location settings and subscribes to updates only when they
 * report location as usable. Each fix is written to the location cache and then posted as a
 * DeviceLocationEvent. A resolvable settings error opens the system resolution flow on the
 * activity. Subscriptions are collected so stopLocationUpdates can end them, and observeLocation
 * gives a one-off last known position.
 */
package app.core;

import android.content.IntentSender;
import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.cache.LocationCache;
import app.pepper.events.AppEvents;
import app.ui.base.BaseMvpActivity;

import com.google.android.gms.location.LocationSettingsResponse;
import com.squareup.otto.Bus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class LocationTracker {
    public final LocationClient locationProvider;
    public final BaseMvpActivity<?, ?> activity;
    public final PermissionsManager permissions;
    public final Bus eventBus;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final LocationCache locationStore;

    public LocationTracker(BaseMvpActivity<?, ?> activity, LocationClient client, PermissionsManager permissions, Bus eventBus, LocationCache locationStore) {
        this.activity = activity;
        this.locationProvider = client;
        this.permissions = permissions;
        this.eventBus = eventBus;
        this.locationStore = locationStore;
    }
    public Maybe<Location> observeLocation() {
        // Without permission this completes empty instead of querying the client.
        return hasLocationPermission() ? locationProvider.getLastLocation() : Maybe.empty();
    }

    public final LocationRequest createLocationRequest() {
        // Requests updates every 10 s, no faster than every 5 s, and only after moving at least 10
        // m. The same request is used for the settings check and for the updates.
        return LocationRequest
            .create()
            .setInterval(10000L)
            .setFastestInterval(5000L)
            .setSmallestDisplacement(10.0F)
            .setPriority(100);
    }

    public boolean hasLocationPermission() {
        return permissions.hasPermissions(activity, "android.permission.ACCESS_FINE_LOCATION");
    }

    public void onLocationReceived(Location location) {
        locationStore.updateNetworkLocation(location);
        // The cache is updated before the event is posted, so a subscriber that reads the cache
        // sees the new fix.
        eventBus.post(new AppEvents.DeviceLocationEvent(location));
    }

    public void startLocationUpdates() {
        if (!hasLocationPermission()) return;
        io.reactivex.disposables.Disposable disposable = locationProvider.checkLocationSettings(createLocationRequest())
            .flatMapObservable(this::getLocationOrEmpty)
            .subscribe(this::onLocationReceived, this::handleLocationError);
        // Each call adds another subscription, and all of them stay live until stopLocationUpdates
        // runs.
        disposables.add(disposable);
    }

    private ObservableSource<Location> getLocationOrEmpty(LocationSettingsResponse r) {
        return r.getLocationSettingsStates().isLocationUsable() ? locationProvider.observeLocationUpdates(createLocationRequest()) : Observable.empty();
    }

    private void handleLocationError(Throwable e) throws IntentSender.SendIntentException {
        // status 6: the user can resolve the location settings problem
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 6)
            ((ResolvableApiException) e).startResolutionForResult(activity, 201);
        else
            e.printStackTrace();
    }

    public void stopLocationUpdates() {
        // clear() rather than dispose() keeps the container reusable, so updates can be started
        // again later.
        disposables.clear();
    }
}
