/*
 * Drives a CheckinView that embeds a SecretDj component. getLocationSummaries turns each device
 * position from the location cache into a nearby-locations query and picks the first result.
 * setLocation stores that result and calls initializeSecretDj, which hands credentials, a venue
 * profile and theme colours to the view once a view, a location and a user all exist. loadAll runs
 * four loads together and then refreshes screens. A review timer, top-ups and check-in requests
 * run as subscriptions held through addDisposable.
 */
package app.location.details.presenter;

import android.location.Location;
import android.text.TextUtils;

import com.elnono.secretdj.api.Profile;
import com.elnono.secretdj.api.SecretDjCredentials;
import com.elnono.secretdj.api.UiSettings;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.CheckinManager;
import com.elnono.tenants.tenantname.managers.TopUpManager;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.users.Extended;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;

import app.judo.util.Optional;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.AppReviewPrompter;
import app.core.FcmTokenManager;
import app.core.OrderManager;
import app.core.PrepayChecker;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.pepper.events.AppEvents;
import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.screens.ScreenManager;
import app.module.ui.TemplatedUiSettings;

import com.squareup.otto.Bus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SecretDjPresenter extends CheckinPresenter {
    public final PreferenceStore prefs;
    public final PepperRepository repository;
    public final Bus eventBus;
    public final LocationCache locationsApi;
    public final AppResources resources;
    public final TemplatedUiSettings settings;
    public final CheckinManager checkinManager;
    public final Navigator navigator;
    public final ScreenManager authManager;
    public final PrepayChecker connectivity;
    public final TopUpManager topUpManager;
    public final OrderManager helper;
    public final FcmTokenManager userRepository;
    public final TenantSettingsRepository locationManager;
    public final AppReviewPrompter refreshSubject;
    /**
     * Timer started by startReviewTimer. It is null when none has started or after cancelTimer has
     * disposed it.
     */
    public Disposable refreshTimer;
    /**
     * Set when the timer fires. While it is true, startReviewTimer starts no new timer. onViewReady
     * resets it to false.
     */
    public boolean refreshPending;
    /**
     * The location picked by onLocationsLoaded or setLocation. While it is null,
     * initializeSecretDj does nothing.
     */
    public LocationSummary location;

    public SecretDjPresenter(PreferenceStore prefs,
                             PepperRepository repository,
                             Bus eventBus,
                             LocationCache locationsApi,
                             AppResources resources,
                             TemplatedUiSettings settings,
                             CheckinManager checkinManager,
                             Navigator navigator,
                             ScreenManager authManager,
                             PrepayChecker connectivity,
                             TopUpManager topUpManager,
                             OrderManager helper,
                             FcmTokenManager userRepository,
                             TenantSettingsRepository locationManager,
                             AppReviewPrompter refreshSubject) {
        this.prefs = prefs;
        this.repository = repository;
        this.eventBus = eventBus;
        this.locationsApi = locationsApi;
        this.resources = resources;
        this.settings = settings;
        this.checkinManager = checkinManager;
        this.navigator = navigator;
        this.authManager = authManager;
        this.connectivity = connectivity;
        this.topUpManager = topUpManager;
        this.helper = helper;
        this.userRepository = userRepository;
        this.locationManager = locationManager;
        this.refreshSubject = refreshSubject;
    }

    /**
     * Unwraps the Optional's value as an Android Location and passes it on with 50 and null. The
     * resulting Single is what getLocationSummaries switches to.
     */
    private SingleSource<LocationsSummaryResponse> queryNearby(Optional location) {
        return repository.getNearbyLocations((Location) location.getValue(), 50, null);
    }

    /**
     * Null or empty results leave the current location as it is; otherwise the first entry, in
     * response order, becomes the location.
     */
    private void onLocationsLoaded(List<LocationSummary> locations) {
        if (locations != null && !locations.isEmpty()) {
            setLocation(locations.get(0));
        }

    }

    /**
     * Runs when the review timer completes, just before the review prompt is requested, so later
     * startReviewTimer calls are ignored until onViewReady.
     */
    private void markPending() {
        refreshPending = true;
    }

    /**
     * A top-up timeout only hides the loading state, and every other error shows its message; both
     * paths go through runWhenReady.
     */
    private void handleError(Throwable ex) {
        if (ex instanceof TopUpManager.TopUpTimeoutError) {
            runWhenReady(CheckinView::hideLoading);
        } else {
            runWhenReady(view -> view.showError(ex.getMessage()));
        }

    }

    /**
     * Receives the result of refreshScreens in loadAll: true resets the navigator's root, and
     * false switches the view to offline mode.
     */
    private void handleAuth(Boolean valid) {
        if (valid) {
            navigator.resetRoot();
        } else {
            runWhenReady(CheckinView::showOfflineMode);
        }

    }

    /**
     * Called with the fetched user during loadUser. It calls getView() right away rather than
     * through runWhenReady. A user who has not agreed to share data gets showCheckedIn; otherwise
     * userRepository.refreshToken is called.
     */
    private void handleUser(User user) {
        if (!user.hasAgreedToShareData()) {
            getView().showCheckedIn();
        } else {
            userRepository.refreshToken();
        }

    }

    /**
     * Uses the method type of the stored payment method. Success is ignored and errors go to
     * handleError.
     */
    public final void topUp(int amount) {
        addDisposable(topUpManager.performTopUp(prefs.getPaymentMethod().getMethodType(), amount)
                .subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION, this::handleError));
    }

    /**
     * Logged-out users complete at once. Otherwise only the completion or failure of hasCheckins
     * matters, and its value is dropped.
     */
    public final Completable loadCheckin() {
        if (!prefs.isLoggedIn()) {
            return Completable.complete();
        }
        return repository.hasCheckins(null).ignoreElement();
    }

    public final Completable loadTenantSettings() {
        return locationManager.loadTenantSettings();
    }

    public final Completable loadPreferences() {
        return repository.hasOpenOrder(null).ignoreElement();
    }

    /**
     * Logged-out users complete at once. Otherwise the user is fetched and passed to handleUser
     * before completion.
     */
    public final Completable loadUser() {
        if (prefs.isLoggedIn()) {
            return repository.getUser(null).doOnSuccess(this::handleUser).ignoreElement();
        }
        return Completable.complete();
    }

    /**
     * Also the path onLocationsLoaded takes, so every call rebuilds the view's SDK setup, even for
     * the same location.
     */
    public void setLocation(LocationSummary location) {
        this.location = location;
        initializeSecretDj();

    }

    /**
     * Posts six events in this fixed order on each call; the order-list event carries the current
     * tab from prefs.
     */
    public final void postInitialEvents() {
        eventBus.post(new AppEvents.RewardsEvent());
        eventBus.post(new AppEvents.ResetEvent());
        eventBus.post(new AppEvents.OrderV4ListEvent(prefs.getCurrentTab()));
        eventBus.post(new AppEvents.HomeEvent());
        eventBus.post(new AppEvents.BackEvent());
        eventBus.post(new AppEvents.VisitEvent());
    }

    /**
     * Consumes the birthdate-dialog flag once by posting an offers event. It then marks onboarding
     * done and clears refreshPending so that startReviewTimer can start a timer again.
     */
    @Override
    public void onViewReady() {
        if (prefs.isBirthdateDialogShown()) {
            prefs.clearBirthdateDialog();
            eventBus.post(new AppEvents.OffersEvent());
        }

        prefs.setOnboardingDone(true);
        refreshPending = false;
    }

    @Override
    public void onAttach() {
        postInitialEvents();
    }

    @Override
    public LocationSummary getLocationSummary() {
        return location;
    }

    /**
     * Nothing runs until the caller subscribes. switchMapSingle keeps only the latest position, so
     * a new position cancels any query still in flight. Each response goes to
     * prefs.setShortDebugLocations, its list goes to prefs.updateFavLocations, and the list then
     * picks the current location.
     */
    @Override
    public Observable<List<LocationSummary>> getLocationSummaries() {
        return locationsApi.observeLocation().switchMapSingle(current -> queryNearby(current))
                .doOnNext(prefs::setShortDebugLocations).map(LocationsSummaryResponse::getLocations)
                .doOnNext(prefs::updateFavLocations)
                .doOnNext(locations -> onLocationsLoaded(locations));
    }

    @Override
    public void cancelReviewTimer() {
        cancelTimer();
    }

    /**
     * Logs the pull-to-refresh analytics event and then posts the same events as onAttach.
     */
    @Override
    public void checkOut() {
        AnalyticsManager.getInstance().logAnchorScreenPullToRefresh();
        postInitialEvents();
    }

    @Override
    public void startReviewTimer() {
        // A timer that has already fired blocks new ones until onViewReady. Any timer still running
        // is disposed first, so at most one exists.
        if (!refreshPending) {
            cancelTimer();
            // After a short delay on the main thread, mark the refresh as pending and ask for a review.
            Disposable timer = Completable.timer(2000L, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnComplete(this::markPending)
                    .subscribe(() -> refreshSubject.maybeRequestReview());
            // Held both in the presenter's disposables and in refreshTimer, so cancelTimer can
            // stop this one timer on its own.
            addDisposable(timer);
            refreshTimer = timer;
        }
    }

    /**
     * Acts only for a logged-in user when isPrepay holds. With no stored payment method it shows
     * progress, and with one it shows the empty state.
     */
    @Override
    public void refresh() {
        if (prefs.isLoggedIn() && connectivity.isPrepay()) {
            if (prefs.getPaymentMethod() == null) {
                runWhenReady(CheckinView::showProgress);
                return;
            }
            runWhenReady(CheckinView::showEmptyState);
        }
    }

    @Override
    public void onFirstTopUp() {
        // The first top-up takes the alternative amount and the second the default one.
        topUp(locationManager.getTopupAmountAlternative());
    }

    @Override
    public void onSecondTopUp() {
        topUp(locationManager.getTopupAmountDefault());
    }

    /**
     * Each Completable is built when loadAll is called, so the login checks in loadUser and
     * loadCheckin use the state at that moment, not at subscription.
     */
    @Override
    public Single<Boolean> loadAll() {
        Completable loadTenantSettings = loadTenantSettings();
        Completable loadPreferences = loadPreferences();
        Completable loadUser = loadUser();
        Completable loadCheckins = loadCheckin();
        Completable loadVenues = authManager.refreshScreens().doOnSuccess(this::handleAuth).ignoreElement();
        // mergeArray runs the four loads together, and concatArray starts the screen refresh only
        // after all four complete; the result then emits true. An error in any load fails the
        // Single, and the screen refresh never starts.
        return Completable.concatArray(Completable.mergeArray(loadTenantSettings, loadPreferences, loadUser, loadCheckins), loadVenues).toSingle(() -> Boolean.TRUE);
    }

    @Override
    public void reload() {
        // Both the result and any error are ignored.
        addDisposable(loadAll().subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(),
                io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    /**
     * Sends a request with only the extended properties set to these two values; the outcome is
     * ignored.
     */
    @Override
    public void saveSecretDjCredentials(String secretDJScreenname, String secretDJPassword) {
        UpdateUserDetailsRequest mAdapt = new UpdateUserDetailsRequest();
        Extended extendedProperties = new Extended();
        extendedProperties.secretDJScreenname = secretDJScreenname;
        extendedProperties.secretDJPassword = secretDJPassword;
        mAdapt.setExtended(extendedProperties);

        addDisposable(repository.updateUserDetails(mAdapt, null)
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), io.reactivex.internal.functions.Functions.emptyConsumer()));
    }

    @Override
    public void requestCheckin(String locationId, CheckinCallback callback) {
        // A null id fails at once with the no-locations message and makes no request. Otherwise
        // the full location is fetched and checked into through the check-in manager, and the
        // callback gets either the result or the error message.
        if (locationId != null) {
            addDisposable(repository.getLocation(locationId, null).flatMap(checkinManager::checkInToLocation).subscribe(callback::onCheckinSuccess, e -> callback.onCheckinError(e.getMessage())));
        } else {
            callback.onCheckinError(resources.getString(R.string.error_no_locations));
        }
    }

    /**
     * Needs an attached view, a location and a stored user; if any of them is missing, it returns
     * without effect.
     */
    @Override
    public void initializeSecretDj() {
        if (getView() != null
                && location != null) {
            String title = location.getTitle();
            Double lon = location.getLongitude();
            Double lat = location.getLatitude();
            User user = prefs.getUser();
            Checkin checkin = prefs.getCheckin();
            if (user != null) {

                String idParam = resources.getString(R.string.secret_dj_url);
                String brand = resources.getString(R.string.secret_dj_screen_name_prefix);
                // Reads the same extended fields that saveSecretDjCredentials sends.
                String secretDJScreenName = user.getExtended().secretDJScreenname;
                String secretDJPassword = user.getExtended().secretDJPassword;
                // The profile id comes from the location's "secretDjId" extended property, not
                // from the location's own id.
                String userId = location.getExtendedProperty("secretDjId");
                SecretDjCredentials credentials = new SecretDjCredentials(idParam,
                        brand,
                        user.getFirstName(),
                        user.getLastName(),
                        secretDJScreenName,
                        secretDJPassword);

                // The checked-in flag is true only when the stored check-in's location id equals
                // this location's id; with no stored check-in it is false.
                Profile profile = new Profile(userId,
                        title,
                        checkin != null && TextUtils.equals(checkin.getLocationId(), location.getId()),
                        lon, lat);

                // Arguments are positional: the alert background image comes first, then theme
                // colours from settings, ending with the rounded-corners flag. Their order must
                // match the UiSettings constructor.
                UiSettings uiSettings = new UiSettings(
                        R.mipmap.alert_background,
                        settings.getTintColour(),
                        settings.getAnchorBackgroundColour(),
                        settings.getAnchorBackgroundDarkened(),
                        settings.getAnchorTextColour(),
                        settings.getAnchorTextDimmed(),
                        settings.getPrimaryActionTextColour(),
                        settings.getPrimaryActionBackgroundColour(),
                        settings.getBorderColour(),
                        settings.getPrimaryActionTextFaded(),
                        settings.getDisabledColour(),
                        settings.getPrimaryActionBackgroundDimmed(),
                        settings.getSecondaryBorderColour(),
                        settings.getPrimaryActionShadowColour(),
                        settings.isUseRoundedCorners()
                );
                getView().initializeSdk(credentials, profile, uiSettings);
            }
        }

    }

    /**
     * Disposes and clears refreshTimer only while it holds a timer that is not yet disposed.
     */
    public final void cancelTimer() {
        Disposable timer = refreshTimer;
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
            refreshTimer = null;
        }

    }
}
