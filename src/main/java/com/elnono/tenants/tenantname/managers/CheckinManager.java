/*
 * Drives check-in to and check-out from a venue. checkInNearby checks for a device location fix
 * and user readiness (a logged-in user who has a profile photo). It then fetches nearby locations
 * of a content type, keeps up to three within 80 metres ordered by distance, and lets the user
 * pick one in a dialog. Next it fetches the full location, rejects disabled and offline-only
 * venues, and checks in. Failures surface as CheckInError carrying a retryable flag, usually after
 * an explanatory dialog or sign-in prompt has been shown. Successful check-ins and check-outs are
 * posted on the event bus.
 */
package com.elnono.tenants.tenantname.managers;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.main.locations.locationdialog.LocationsDialogFragment;
import com.elnono.tenants.tenantname.ui.dialogs.BarcodeDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.view.ItemType;

import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.checkout.dialogs.ProgressDialog;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.pepper.events.AppEvents;
import app.placeholder.Placeholder;
import app.ui.dialog.DialogType;
import app.util.BarcodeGenerator;
import app.util.CollectionUtils;
import app.util.LocationUtils;

import com.squareup.otto.Bus;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CheckinManager {

    public final PepperRepository checkinService;
    public final LocationCache locationProvider;
    public final Navigator navigator;
    public final ProgressDialogHelper stringProvider;
    public final Bus eventBus;
    public final PreferenceStore userSession;
    public final AppResources resources;
    public final TenantSettingsRepository settings;
    public final BarcodeGenerator barcodeData;

    // Number of locations that can be selected for check in
    private static final int LOC_LIMIT = 3;

    /**
     * Metres. It is compared both with LocationUtils.getDistanceMeters for summaries and with
     * Location.distanceTo for full locations, and the comparison is inclusive, so exactly 80.0
     * metres counts as in range.
     */
    private static final double NEARBY_DISTANCE_MAX = 80.0d;

    // Class definition ------------------------------------------------------------------------------------------------

    public class CheckInError extends RuntimeException {
        public final boolean retryable;

        public CheckInError(String message) {
            this(message, false);
        }

        public CheckInError(String message, boolean retryable) {
            super(message);

            this.retryable = retryable;
        }

        public boolean getRetryable() {
            return retryable;
        }
    }

    // Initialization ------------------------------------------------------------------------------------------------

    public CheckinManager(PepperRepository checkinService, LocationCache locationProvider, ProgressDialogHelper stringProvider, Navigator navigator, Bus eventBus, PreferenceStore userSession, AppResources resources, TenantSettingsRepository settings, BarcodeGenerator barcodeData) {
        this.checkinService = checkinService;
        this.locationProvider = locationProvider;
        this.navigator = navigator;
        this.stringProvider = stringProvider;
        this.eventBus = eventBus;
        this.userSession = userSession;
        this.resources = resources;
        this.settings = settings;
        this.barcodeData = barcodeData;
    }

    // Utility -------------------------------------------------------------------------------------------------------------

    private void requireLocation(SingleEmitter<LocationSummary> locationSingleEmitter) {
        // Runs when the location dialog is dismissed. After a selection or a cancellation the
        // emitter is already disposed, so the error is emitted only when the user closed the
        // dialog without choosing.
        if (!locationSingleEmitter.isDisposed()) {
            locationSingleEmitter.onError(new CheckInError(resources.getString(R.string.error_select_location), true));
        }
    }

    private SingleSource<Location> fetchLocation(LocationSummary summary) {
        return checkinService.getLocation(summary.getId(), null);
    }

    private SingleSource<LocationSummary> getLocationSummaries(ItemType contentType, List<LocationSummary> locations) {
            return createLocationSelection(contentType, locations);
    }

    private void postCheckinEvent(Checkin checkin) {
        eventBus.post(new AppEvents.CheckinSelectedEvent(checkin));
    }

    public static boolean isWithinRange(LocationSummary locationSummary) {
        return LocationUtils.getDistanceMeters(locationSummary) <= NEARBY_DISTANCE_MAX;
    }

    /**
     * Works on a copy, so the caller's list keeps its order. The copy is sorted by ascending
     * distance, and in-range entries are collected until limit is reached. For example, distances
     * of 120, 30, 75, 10 and 50 metres with a limit of 3 give 10, 30 and 50.
     */
    public static List<LocationSummary> nearestLocations(List<LocationSummary> locations, int limit) {
        // Sort locations
        final List<LocationSummary> sortedLocationsSummary = new ArrayList<>(locations);
        Collections.sort(sortedLocationsSummary, (e1, e2) -> Double.compare(LocationUtils.getDistanceMeters(e1), LocationUtils.getDistanceMeters(e2)));

        List<LocationSummary> locationSummaries = new ArrayList<>();

        for (int i = 0; i < sortedLocationsSummary.size(); i++) {
            if (isWithinRange(sortedLocationsSummary.get(i))) {
                locationSummaries.add(sortedLocationsSummary.get(i));
            }

            if (locationSummaries.size() >= limit) {
                break;
            }
        }

        return locationSummaries;
    }

    private void onCheckinSuccess(boolean geo, String locationId, Checkin checkin) {
        // Fire the log event.
        AnalyticsManager.getInstance().logCheckinSuccess(geo, locationId);

        eventBus.post(new AppEvents.CheckinDetailEvent(checkin));
    }

    // Checks ---------------------------------------------------------------------------------------------------------------

    private void showLocationDialog(ItemType contentType, List<LocationSummary> locations, SingleEmitter<LocationSummary> single) {
        // The dialog reports the chosen item, and the matching entry from the original list is
        // found by id and emitted.
        LocationsDialogFragment locationsDialog = navigator.showLocationsDialog(contentType, locations, data -> {
            single.onSuccess(
                    CollectionUtils.findFirst(locations, locationData -> TextUtils.equals(locationData.getId(), data.getId()))
            );
        });

        locationsDialog.setOnDismissCallback(() -> requireLocation(single));

        // Disposing the subscription dismisses the dialog. That dismissal reaches requireLocation,
        // which emits nothing because the emitter is already disposed.
        single.setCancellable(locationsDialog::dismiss);
    }

    /**
     * Logging and the CheckinSelectedEvent for the removed check-in happen only when the removal
     * completes.
     */
    public Completable checkOut(Checkin checkin) {
        return checkinService.removeCheckin(checkin, stringProvider.createTextDialog(R.string.progress_checking_out))
                .doOnComplete(() -> AnalyticsManager.getInstance().logUserCheckedOut()).doOnComplete(() -> postCheckinEvent(checkin))
                ;
    }

    public Single<Checkin> checkInToLocation(Location location) {
        // Always performs the geo range check and shows a generic progress dialog during the
        // request.
        return checkInLocation(location, true, stringProvider.createTextDialog(R.string.progress_abstract));
    }

    /**
     * Perform a checkin request for a location.
     * @param location The location to check in to.
     * @param geo Whether to perform a geo-check. If this is false, the range check will not be performed.
     * @return A single which resolves into the new Checkin
     */
    public Single<Checkin> checkInLocation(Location location, boolean geo, ProgressDialog progressDialog) {
        // User session must be available and up to date.
        if (!isUserReady()) {
            // These checks run when the method is called, not on subscription, so the sign-in
            // prompt, photo prompt or too-far dialog appears even if the returned Single is never
            // subscribed.
            return Single.error(new CheckInError("User error", true));
        }

        Checkin checkin = userSession.getCheckin();

        // Already checked in at the same location: the stored check-in is returned and no request
        // is made.
        if (checkin != null && TextUtils.equals(checkin.getLocationId(), location.get_id())) {
            return Single.just(checkin);
        }

        if (geo && !isInRange(location)) {
            showTooFarDialog(location);

            return Single.error(new CheckInError("Too far", true));
        }

        return checkInWithId(location.get_id(), geo, progressDialog);
    }

    /**
     * Each step can end the chain. No location fix shows a dialog, and an unready user gets the
     * sign-in or photo prompt, before any request is sent. The chain then runs: nearby search with
     * a progress dialog, response validation, reduction to the nearest three, user selection, full
     * location fetch, validation, and finally checkInToLocation, which repeats the readiness,
     * existing check-in and range checks using the full location's coordinates.
     */
    public Single<Checkin> checkInNearby(ItemType contentType) {
        // Check that the app has a location OK
        if (locationProvider.getBestLocation() == null) {
            showNoLocationDialog();
            return Single.error(new CheckInError(resources.getString(R.string.locations_no_lat_long), true));
        }

        // User should be logged in at this point but must have a profile photo.
        if (!isUserReady()) {
            return Single.error(new CheckInError(resources.getString(R.string.error_abstract), true));
        }

        return checkinService.getNearbyLocationsByType(
                contentType, locationProvider.getBestLocation(), stringProvider.createTextDialog(R.string.progress_searching_for_locations)
        ).doOnSuccess(this::validateLocationsResponse) // Process the response to ensure it is valid (or throw an error if not).
                .map(
                        locationsResponse -> nearestLocations(locationsResponse.getLocations(), LOC_LIMIT)
                ) // Filter locations first
                .flatMap(summaries -> getLocationSummaries(contentType, summaries))
                .flatMap(this::fetchLocation) // Fetch location
                .doOnSuccess(this::validateLocation) // Process the response to ensure it is valid (or throw an error if not).
                .flatMap(this::checkInToLocation);
    }

    /**
     * Throwing inside doOnSuccess turns into the Single's error signal. Three cases get distinct,
     * non-retryable messages: a missing list, an empty list, and a list with nothing within range.
     */
    public final void validateLocationsResponse(LocationsSummaryResponse response) {
        if (response == null || response.getLocations() == null) {
            throw new CheckInError(resources.getString(R.string.error_abstract));
        }

        if (response.getLocations().isEmpty()) {
            throw new CheckInError(resources.getString(R.string.error_no_locations));
        }

        if (nearestLocations(response.getLocations(), LOC_LIMIT).isEmpty()) {
            throw new CheckInError(resources.getString(R.string.error_no_locations_nearby));
        }
    }

    @SuppressLint("StringFormatInvalid")
    public final void validateLocation(Location location) {
        if (!location.isCheckInEnabled()) {
            showDisabledDialog(location);
            throw new CheckInError(resources.getString(R.string.error_location_disabled, Placeholder.withLocation(location.getTitle())), true);
        }

        // A venue counts as offline check-in only when both the venue and the tenant settings
        // enable it. The user then gets a barcode dialog instead of an online check-in request.
        if (location.isOfflineCheckInEnabled() && settings.isOfflineCheckinEnabled()) {
            showOfflineCheckinDialog();
            throw new CheckInError("Offline check in", true);
        }
    }

    /**
     * Has side effects: a missing user triggers the sign-in prompt, and a user without a photo
     * gets the add-photo dialog. It reads getUser rather than isLoggedIn.
     */
    public final boolean isUserReady() {
        User user = userSession.getUser();

        if (user == null) {
            // User hasn't logged in yet.
            handleNoLogin();
            return false;
        } else if (!user.getHasProfilePhoto()) {
            // User hasn't taken a selfie
            showNoAvatarDialog();
            return false;
        }

        return true;
    }

    /**
     * The request is always sent as "MANUAL"; geo chooses "GEO", otherwise "BEACON". Success logs
     * and posts CheckinDetailEvent, and failure logs the error message.
     */
    public Single<Checkin> checkInWithId(String locationId, boolean geo, ProgressDialog progressDialog) {
        // Perform the checkin request.
        return checkinService.checkIn(locationId, "MANUAL", (geo ? "GEO" : "BEACON"), progressDialog)
                .doOnSuccess(checkin -> onCheckinSuccess(geo, locationId, checkin)) // On success, check the user in
                .doOnError(throwable -> AnalyticsManager.getInstance().logCheckinError(throwable.getMessage()));
    }

    // Error handling ------------------------------------------------------------------------------------------------

    public final boolean isInRange(Location location) {
        // A null location, or no device fix, counts as out of range.
        if (location == null) return false;

        android.location.Location checkinLocation = new android.location.Location("tenant");
        checkinLocation.setLatitude(location.getLatitude());
        checkinLocation.setLongitude(location.getLongitude());

        android.location.Location deviceLocation = locationProvider.getBestLocation();

        return (deviceLocation != null && deviceLocation.distanceTo(checkinLocation) <= NEARBY_DISTANCE_MAX);
    }

    /**
     * Single.create is lazy, so each subscription shows its own selection dialog.
     */
    public final Single<LocationSummary> createLocationSelection(ItemType contentType, List<LocationSummary> locations) {
        return Single.create(emitter ->
                showLocationDialog(contentType, locations, emitter)
        );
    }

    public final void showDisabledDialog(Location location) {
        AnalyticsManager.getInstance().logCheckinError("LOCATION_NOT_AVAILABLE");

        String disabledDialogText = resources.getString(R.string.dialog_checkin_disabled_text, Placeholder.withLocation(location.getTitle()));
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_UNABLE_TO_CHECKIN, disabledDialogText);
        navigator.showDialog(dialog);
    }

    public void showOfflineCheckinDialog() {
        String barcodeContent = barcodeData.getBarcodeContent();
        BarcodeDialog dialog = BarcodeDialog.newInstance(
                resources.getString(R.string.dialog_offline_checkin_title),
                resources.getString(R.string.dialog_offline_checkin_text),
                barcodeData.getBarcodeFormat(),
                barcodeContent
        );
        navigator.showDialog(dialog);
    }

    public final void showTooFarDialog(Location location) {
        AnalyticsManager.getInstance().logCheckinError("USER_TOO_FAR");

        String tooFarDialogText = resources.getString(R.string.dialog_unable_to_checkin_text, Placeholder.withLocation(location.getTitle()));
        CustomDialog dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_UNABLE_TO_CHECKIN, tooFarDialogText);
        navigator.showDialog(dialog);
    }

    public final void showNoAvatarDialog() {
        AnalyticsManager.getInstance().logCheckinError("USER_NO_AVATAR");

        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_ADD_PHOTO);
        // The take-photo and choose-photo buttons post bus events for other screens to act on, and
        // the third button only logs that the user chose to add a photo later.
        dialog.setButtonOneListener(this::onTakePhotoClicked);
        dialog.setButtonTwoListener(this::onChoosePhotoClicked);
        dialog.setButtonThreeListener(v -> AnalyticsManager.getInstance().logProfileAddPhotoLaterPressed());

        AnalyticsManager.getInstance().logProfilePromptAddPhotoShowed();
        navigator.showDialog(dialog);
    }

    private void onTakePhotoClicked(View v) {
        eventBus.post(new AppEvents.ProfileEvent());
    }

    private void onChoosePhotoClicked(View v) {
        // The home screens take LogoutEvent as the request to choose a photo from the gallery.
        eventBus.post(new AppEvents.LogoutEvent());
    }

    private void onRetryLocationClicked(View v) {
        eventBus.post(new AppEvents.SearchEvent());
    }

    public final void showNoLocationDialog() {
        // This will display an error.
        AnalyticsManager.getInstance().logCheckinError("NO_USER_LOCATION");

        CustomDialog dialog = CustomDialog.newInstance(DialogType.DIALOG_ERROR_FIND_LOCATION);
        // The retry button posts SearchEvent; listeners decide what to search again.
        dialog.setButtonOneListener(this::onRetryLocationClicked);
        navigator.showDialog(dialog);
    }

    public final void handleNoLogin() {
        AnalyticsManager.getInstance().logCheckinError("NO_USER_LOGIN");

        // Prompt the user to sign in
        navigator.showSignInRequired();
    }
}
