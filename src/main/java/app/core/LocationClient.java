/*
 * Wraps the Google Play services fused-location, geofencing and settings clients for one activity
 * and exposes them as RxJava types or fire-and-forget calls. All three clients are created once in
 * the constructor from the same activity. That activity is also the owner passed to each
 * Task-to-Single conversion. Calls that need location permission catch SecurityException: the
 * geofence methods drop it, getLastLocation turns it into an empty Maybe, and
 * observeLocationUpdates turns it into a stream error. Location streams are cold, so each
 * subscription registers its own callback and removes it on dispose.
 */
package app.core;

import android.app.PendingIntent;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import app.ui.base.BaseMvpActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Cancellable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocationClient {
  public final FusedLocationProviderClient fusedClient;

  public final GeofencingClient geofencingClient;

  public final SettingsClient settingsClient;

  public final BaseMvpActivity<?, ?> activity;

  /**
   * Fetches each client once so every method shares the same instances; the activity is kept
   * because the Task conversions in checkLocationSettings and getLastLocation are tied to it.
   */
  public LocationClient(BaseMvpActivity<?, ?> activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    this.activity = activity;
    FusedLocationProviderClient newFusedClient = LocationServices.getFusedLocationProviderClient(activity);
    Intrinsics.checkNotNullExpressionValue(newFusedClient, "LocationServices.getFuse…nProviderClient(activity)");
    fusedClient = newFusedClient;
    GeofencingClient newGeofencingClient = LocationServices.getGeofencingClient(activity);
    Intrinsics.checkNotNullExpressionValue(newGeofencingClient, "LocationServices.getGeofencingClient(activity)");
    geofencingClient = newGeofencingClient;
    SettingsClient newSettingsClient = LocationServices.getSettingsClient(activity);
    Intrinsics.checkNotNullExpressionValue(newSettingsClient, "LocationServices.getSettingsClient(activity)");
    settingsClient = newSettingsClient;
  }

  public final void addGeofences(GeofencingRequest geofencingRequest, PendingIntent geofencePendingIntent) {
    Intrinsics.checkNotNullParameter(geofencingRequest, "geofencingRequest");
    Intrinsics.checkNotNullParameter(geofencePendingIntent, "geofencePendingIntent");

    try {
      // The returned Task is ignored, so the caller gets no signal whether the geofences were
      // registered.
      geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent);
    } catch (SecurityException ex) {
      // Geofences are silently skipped without location permission.
    }

  }

  public final Single<LocationSettingsResponse> checkLocationSettings(LocationRequest locationRequest) {
    Intrinsics.checkNotNullParameter(locationRequest, "locationRequest");
    // The settings check covers just this one request; add more requests to the builder before
    // build() to check them together.
    LocationSettingsRequest.Builder settingsRequestBuilder = (new LocationSettingsRequest.Builder()).addLocationRequest(locationRequest);
    Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(settingsRequestBuilder.build());
    Intrinsics.checkNotNullExpressionValue(task, "task");
    // The Task outcome, success or failure, reaches the caller only through this Single; nothing
    // here catches a failed check.
    return io.ashdavies.rx.rxtasks.SingleTaskKt.toSingle(task, activity);
  }

  public final Maybe<Location> getLastLocation() {
    Maybe lastLocation;
    try {
      Task<Location> task = fusedClient.getLastLocation();
      Intrinsics.checkNotNullExpressionValue(task, "task");
      // onErrorComplete turns any failure of the task into an empty completion, so subscribers see
      // either one location or nothing, never an error.
      lastLocation = io.ashdavies.rx.rxtasks.SingleTaskKt.toSingle(task, activity).toMaybe().onErrorComplete();
      Intrinsics.checkNotNullExpressionValue(lastLocation, "task.toSingle(activity).…Maybe().onErrorComplete()");
    } catch (SecurityException ex) {
      // Without location permission nothing is emitted.
      lastLocation = Maybe.empty();
      Intrinsics.checkNotNullExpressionValue(lastLocation, "Maybe.empty()");
    }

    return lastLocation;
  }

  public final void removeGeofences(PendingIntent geofencePendingIntent) {
    Intrinsics.checkNotNullParameter(geofencePendingIntent, "geofencePendingIntent");

    try {
      // Unlike the other geofence calls, any Exception here is swallowed, not only
      // SecurityException, and the Task result is ignored as well.
      geofencingClient.removeGeofences(geofencePendingIntent);
    } catch (Exception ex) {
    }

  }

  public final void removeGeofencesById(List<String> geofenceIds) {
    Intrinsics.checkNotNullParameter(geofenceIds, "geofenceIds");

    try {
      // Removes by the ids given at registration; as with addGeofences the Task is ignored and
      // only SecurityException is caught.
      geofencingClient.removeGeofences(geofenceIds);
    } catch (SecurityException ex) {
    }

  }

  public final Observable<Location> observeLocationUpdates(final LocationRequest locationRequest) {
    Intrinsics.checkNotNullParameter(locationRequest, "locationRequest");
    Observable observable = Observable.create(new ObservableOnSubscribe<Location>() {
      @Override
      public final void subscribe(final ObservableEmitter<Location> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A fresh callback per subscription, so disposing one subscriber removes only its own
        // updates.
        final LocationResultCallback locationCallback = new LocationResultCallback(it);
        // Stop location updates once the subscriber disposes.
        it.setCancellable(new Cancellable() {
          @Override
          public final void cancel() {
            // Uses the same callback object that was registered, which removeLocationUpdates needs
            // in order to match the registration.
            LocationClient.this.fusedClient.removeLocationUpdates(locationCallback);
          }
        });

        try {
          // A null Looper sends callbacks to the subscribing thread's Looper, so subscribe on a
          // thread that has one.
          LocationClient.this.fusedClient.requestLocationUpdates(locationRequest, locationCallback, null);
        } catch (SecurityException ex) {
          // Emitting the error also disposes the emitter, which runs the cancellable above against
          // a callback that was never registered.
          it.onError(ex);
        }
      }
    });
    Intrinsics.checkNotNullExpressionValue(observable, "Observable.create<Locati…)\n            }\n        }");
    return observable;
  }
}
