/*
 * Declares what the check-in screen asks of its presenter, which is bound to a CheckinView. That
 * covers check-in and geofences for SDK locations, starting and stopping location tracking, photo
 * picking, referral codes, logout, and table or progress display. CheckinPresenterImpl supplies
 * the behaviour, and callers hold this abstract type.
 */
package app.checkin.presenter;

import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.BasePresenter;

public abstract class CheckinPresenter extends BasePresenter<CheckinView> {

    public abstract boolean addGeofence(Location location);

    public abstract void checkIn(Location location);

    public abstract void choosePhoto();

    public abstract void setLocationTracking(boolean enabled);

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationSettingsResolved();

    public abstract void submitReferral(String code);

    public abstract void takePhoto();

    public abstract void logout();

    public abstract void setLocation(Location location);

    public abstract void showProgress(int status);

    public abstract void showTableNumber(String table);

    public abstract void startLocationTracking();

    public abstract void stopLocationUpdates();

    public abstract void loadNearbyLocation();
}
