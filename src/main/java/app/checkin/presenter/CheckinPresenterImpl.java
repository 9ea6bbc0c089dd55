/*
 * Drives the check-in screen by joining the repository, location tracking, geofences, photo
 * picking and logout behind the CheckinPresenter contract. When the user is logged in, onViewReady
 * loads the user and the check-in status; the user result decides between the consent dialog and
 * fetching the push token. Rx work is registered through addDisposable, and most errors are
 * swallowed by empty consumers. Referral results reach the view, and logout results reach the
 * logout handler. Two Location types appear: the SDK location for check-in and geofences, and the
 * Android location streamed from the tracker into the cache and onto the event bus.
 */
package app.checkin.presenter;

import android.content.DialogInterface;
import android.location.Location;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.dorvono.peppersdk.model.referal.ClaimReferalResponse;
import com.dorvono.peppersdk.model.users.User;

import androidx.core.util.Pair;

import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.DeviceIdProvider;
import app.core.FcmTokenManager;
import app.core.GeofenceManager;
import app.core.LocationTracker;
import app.core.LogoutHandler;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.judo.util.Optional;
import app.module.ui.TemplatedUiSettings;
import app.pepper.events.AppEvents;

import com.squareup.otto.Bus;

import io.reactivex.CompletableSource;
import io.reactivex.internal.functions.Functions;

public class CheckinPresenterImpl extends CheckinPresenter {

    public final PepperRepository repository;
    public final PreferenceStore preferenceStore;
    public final Bus eventBus;
    public final LocationTracker locationTracker;
    public final GeofenceManager geofenceManager;
    public final AvatarManager avatarManager;
    public final LocationCache locationCache;
    public final ProgressDialogHelper progressDialogHelper;
    public final FcmTokenManager fcmTokenManager;
    public final LogoutHandler logoutHandler;
    public final TemplatedUiSettings uiSettings;
    public final TenantSettingsRepository tenantSettingsRepository;
    public final DeviceIdProvider deviceIdProvider;

    public CheckinPresenterImpl(
            PepperRepository repository,
            PreferenceStore preferenceStore,
            Bus eventBus,
            LocationTracker locationTracker,
            GeofenceManager geofenceManager,
            AvatarManager avatarManager,
            LocationCache locationCache,
            ProgressDialogHelper progressDialogHelper,
            FcmTokenManager fcmTokenManager,
            LogoutHandler logoutHandler,
            TemplatedUiSettings uiSettings,
            TenantSettingsRepository tenantSettingsRepository,
            DeviceIdProvider deviceIdProvider
    ) {
        this.repository = repository;
        this.preferenceStore = preferenceStore;
        this.eventBus = eventBus;
        this.locationTracker = locationTracker;
        this.geofenceManager = geofenceManager;
        this.avatarManager = avatarManager;
        this.locationCache = locationCache;
        this.progressDialogHelper = progressDialogHelper;
        this.fcmTokenManager = fcmTokenManager;
        this.logoutHandler = logoutHandler;
        this.uiSettings = uiSettings;
        this.tenantSettingsRepository = tenantSettingsRepository;
        this.deviceIdProvider = deviceIdProvider;
    }

    /**
     * Success callback of submitReferral; the response body itself is not read.
     */
    private void onReferralClaimed(ClaimReferalResponse response) {
        getView().showSuccess();
    }

    /**
     * Passes the throwable's message to the view; Throwable.getMessage can be null, so the view
     * may receive null.
     */
    private void onReferralError(Throwable error) {
        getView().showError(error.getMessage());
    }

    /**
     * Users who have not agreed to share data get the consent dialog and no token fetch. Only
     * consenting users trigger fetchToken(true).
     */
    private void onUserLoaded(User user) {
        if (!user.hasAgreedToShareData()) {
            getView().showConsentDialog();
        } else {
            fcmTokenManager.fetchToken(true);
        }
    }

    /**
     * Builds the logout call from the device id. It passes the tenant's unique-device-verification
     * flag, the value held in the Optional, and a loading dialog whose dismissal ends the session
     * through onLogoutDismissed.
     */
    private CompletableSource logoutRequest(Optional deviceId) {
        return repository.logout(tenantSettingsRepository.isUniqueDeviceVerificationEnabled(), (String) deviceId.getValue(), progressDialogHelper.createLoadingDialog(R.string.progress_logout, this::onLogoutDismissed));
    }

    /**
     * A failed logout still ends the local session, so the user is signed out on this device even
     * when the server call fails.
     */
    private void onLogoutError(Throwable error) {
        finishSession();
    }

    private void onLogoutDismissed(DialogInterface dialogInterface) {
        finishSession();
    }

    /**
     * Stores the fix as the cached network location before posting the event, so bus subscribers
     * that read the cache see the new value.
     */
    private void onLocationReceived(Location location) {
        locationCache.updateNetworkLocation(location);
        eventBus.post(new AppEvents.DeviceLocationEvent(location));
    }

    @Override
    public void setLocationTracking(boolean enabled) {

    }

    /**
     * Skipped when logged out. Both the result and any error go to empty consumers, so this
     * presenter acts on neither.
     */
    public final void fetchCheckinStatus() {
        if (preferenceStore.isLoggedIn()) {
            addDisposable(repository.hasCheckins(null)
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()));
        }
    }

    /**
     * Only runs when logged in. Errors are dropped silently, so a failed load shows no consent
     * dialog and fetches no token.
     */
    public final void fetchUser() {
        if (preferenceStore.isLoggedIn()) {
            addDisposable(repository.getUser(null)
                    .subscribe(this::onUserLoaded, Functions.emptyConsumer()));
        }
    }

    /**
     * Shared end point for logout completion, logout failure and dismissal of the logout dialog.
     */
    public final void finishSession() {
        logoutHandler.logout();
    }

    /**
     * Both requests are subscribed one after the other and complete independently, so this order
     * does not order their results.
     */
    @Override
    public void onViewReady() {
        fetchUser();
        fetchCheckinStatus();
    }

    @Override
    public boolean addGeofence(com.dorvono.peppersdk.model.locations.Location location) {
        return geofenceManager.addGeofence(location);
    }

    @Override
    public void checkIn(com.dorvono.peppersdk.model.locations.Location location) {
        // A null location returns here without logging an attempt event.
        if (location == null) return;

        AnalyticsManager.getInstance().logEvent("Checkin_From_Notification_Attempt");

        // Sends the location id with two fixed type strings and a null last argument. The outcome
        // is reported only to analytics, never to the view.
        addDisposable(repository.checkIn(location.get_id(), "MANUAL", "BEACON", null)
                .subscribe(checkin -> AnalyticsManager.getInstance().logEvent("Checkin_From_Notification_Success"), error ->
                        AnalyticsManager.getInstance().logEvent("Checkin_From_Notification_Failed", Pair.create("Error", error.getMessage()))));
    }

    @Override
    public void choosePhoto() {
        avatarManager.requestGallery();
    }

    @Override
    public void onLocationPermissionGranted() {
        locationTracker.startLocationUpdates();
    }

    @Override
    public void onLocationSettingsResolved() {
        locationTracker.startLocationUpdates();
    }

    @Override
    public void submitReferral(String token) {
        // Null or empty codes return early, so no analytics event fires and the stored code is not
        // cleared.
        if (token == null || token.isEmpty()) return;

        // doFinally clears the stored referral code after success, error or disposal, so the saved
        // code is cleared whether or not the claim succeeds.
        addDisposable(repository.claimReferral(token, null)
                .doOnSubscribe(ignored -> AnalyticsManager.getInstance().logReferralCodeEntered())
                .doOnSuccess(response -> AnalyticsManager.getInstance().logReferralCodeRedeemed())
                .doOnError(error -> AnalyticsManager.getInstance().logReferralCodeFailed(error.getMessage()))
                .doFinally(preferenceStore::clearRefCodeAsync)
                .subscribe(this::onReferralClaimed, this::onReferralError));
    }

    @Override
    public void takePhoto() {
        avatarManager.requestCamera();
    }

    @Override
    public void logout() {
        // Fetches the device id first and then runs the logout request. Completion and error both
        // end in finishSession.
        addDisposable(
                deviceIdProvider.getDeviceId()
                        .flatMapCompletable(this::logoutRequest)
                        .subscribe(this::finishSession, this::onLogoutError));
    }

    @Override
    public void setLocation(com.dorvono.peppersdk.model.locations.Location location) {
        geofenceManager.saveGeofence(location);
    }

    @Override
    public void showProgress(int status) {
        // Status 0 is the success path: it shows empty table text and then the welcome message.
        // Any other value shows loading and then that numeric status code.
        if (status == 0) {
            getView().showTable("", status);
            getView().showWelcome();
        } else {
            getView().showLoading();
            getView().showErrorCode(status);
        }
    }

    @Override
    public void showTableNumber(String table) {
        // Null and empty table strings both produce the empty state. Any other string is shown
        // with the tenant's anchor background colour.
        if (table == null || table.isEmpty()) {
            getView().showEmpty();
        } else {
            getView().showTable(table, uiSettings.getAnchorBackgroundColour());
        }
    }

    @Override
    public void startLocationTracking() {
        // Starts location updates and re-registers all stored geofences in the same call.
        locationTracker.startLocationUpdates();
        geofenceManager.addAllGeofences();
    }

    @Override
    public void stopLocationUpdates() {
        // The home screen's pause stops updates; onLocationPermissionGranted,
        // onLocationSettingsResolved and startLocationTracking start them again.
        locationTracker.stopLocationUpdates();
    }

    @Override
    public void loadNearbyLocation() {
        // Each received Android location updates the cache and is posted on the bus. An Rx error
        // terminates the stream, and since the error consumer is empty, updates for this
        // subscription stop without notice.
        addDisposable(locationTracker.observeLocation()
                .subscribe(this::onLocationReceived, Functions.emptyConsumer()));
    }
}
