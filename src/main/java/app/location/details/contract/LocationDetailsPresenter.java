/*
 * Backs the location details screen. loadLocation fetches a location by id into a BehaviorSubject,
 * and every other method reads the latest value from that subject and returns quietly when none
 * has arrived yet. Views follow the same subject through observeLocation. toggleFavourite turns
 * the current favourite state into a user-details update sent through the repository. The outcome
 * of that update feeds applyCheckinState, which updates the location object, the view, analytics
 * and the event bus. The link and contact methods log an analytics event and hand location data to
 * the external-app launcher or the navigator.
 */
package app.location.details.contract;

import android.text.TextUtils;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.OpeningHours;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.view.ModuleType;

import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.pepper.events.AppEvents;
import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.CollectionUtils;
import app.util.ExternalAppLauncher;

import com.squareup.otto.Bus;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class LocationDetailsPresenter extends BaseLocationDetailsPresenter {
    public final LocationCache tracker;
    public final PreferenceStore session;
    public final PepperRepository favouritesRepository;
    public final Navigator navigator;
    public final TenantSettingsRepository favouritesStore;
    public final ExternalAppLauncher externalLinks;
    public final Bus eventBus;
    public final ProgressDialogHelper resources;
    /**
     * Holds the one location shown on the screen. BehaviorSubject keeps the latest value, so both
     * getValue and late subscribers see it.
     */
    public final BehaviorSubject<Location> locationSubject = BehaviorSubject.create();
    public final AppResources strings;

    public LocationDetailsPresenter(Bus eventBus,
                                    PepperRepository favouritesRepository,
                                    PreferenceStore session,
                                    ProgressDialogHelper resources,
                                    ExternalAppLauncher externalLinks,
                                    Navigator navigator,
                                    TenantSettingsRepository favouritesStore,
                                    AppResources strings,
                                    LocationCache tracker) {
        this.eventBus = eventBus;
        this.favouritesRepository = favouritesRepository;
        this.session = session;
        this.resources = resources;
        this.externalLinks = externalLinks;
        this.navigator = navigator;
        this.favouritesStore = favouritesStore;
        this.strings = strings;
        this.tracker = tracker;
    }

    /**
     * Shows the throwable's message on the view through runWhenReady; it is used when the location
     * fetch fails.
     */
    private void handleError(Throwable cause) {
        runWhenReady(view -> view.showError(cause.getMessage()));
    }

    /**
     * The view argument is not read; this method and uncheckedView only pass a state on to
     * applyCheckinState.
     */
    private void checkedView(boolean checked, LocationDetailsView view) {
        applyCheckinState(checked);
    }

    /**
     * Applies the opposite of the requested state, so after a failed save the switch returns to
     * where it was. For example, a failed add applies false.
     */
    private void uncheckedView(boolean checked, LocationDetailsView view) {
        applyCheckinState(!checked);
    }

    /**
     * Uses the singular message when the maximum is exactly 1 and the general one otherwise. It
     * then applies an unchecked state, which also logs analytics and posts a LocationEvent.
     */
    private void showFavouriteLimit(LocationDetailsView view) {
        if (favouritesStore.getMaxFavouritesCount() == 1) {
            view.showError(this.strings.getString(R.string.error_max_favourite_locations_reached_single));
        } else {
            view.showError(this.strings.getString(R.string.error_max_favourite_locations_reached));
        }
        applyCheckinState(false);
    }

    /**
     * Runs before the success handler and only posts a marketing module event; the returned user
     * is not read.
     */
    private void onProfileUpdated(User profile) {
        eventBus.post(new AppEvents.ModuleEvent(ModuleType.MARKETING));
    }

    private void onFavouriteSaved(boolean checked, User user) {
        runWhenReady(view -> checkedView(checked, view));
    }

    private void onFavouriteError(boolean checked, Throwable throwable) {
        runWhenReady(view -> uncheckedView(checked, view));
    }

    /**
     * Flips the favourite state of the current location. Both a stored user and a loaded location
     * are needed, or nothing happens.
     */
    @Override
    public void toggleFavourite() {
        final User user = session.getUser();
        if (user == null) {
            return;
        }

        final Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        final String locationId = location.get_id();
        // The target state is the opposite of what isFavourite reports now, so a current favourite
        // is removed by this call.
        final boolean isChecked = !isFavourite();

        // A user with no favourites list is treated as having an empty one.
        List<String> existing = user.getFavouriteLocations();
        if (existing == null) {
            existing = new ArrayList<>();
        }

        // The update sends the whole new list, built from CollectionUtils.copyOf of the current
        // ids, rather than a single change.
        List<String> favourites = CollectionUtils.copyOf(existing);

        if (isChecked) {
            CollectionUtils.add(favourites, locationId);
        } else {
            // Removal uses a predicate that compares each entry with TextUtils.equals, which also
            // counts two nulls as equal.
            CollectionUtils.removeIf(favourites, input -> TextUtils.equals(input, locationId));
        }

        // Adding beyond the allowed number of favourites is refused before any request is made.
        if (isChecked && favourites.size() > favouritesStore.getMaxFavouritesCount()) {
            // Example: with a maximum of 2 and three ids after the add, 3 > 2, so the limit
            // message appears and the stored user is left unchanged.
            runWhenReady(view -> showFavouriteLimit(view));
            return;
        }

        UpdateUserDetailsRequest mAdapt = new UpdateUserDetailsRequest();
        mAdapt.setFavouriteLocations(favourites);
        // On success the marketing event is posted first and the new state is applied after it. On
        // failure the opposite state is applied. The subscription is held through addDisposable.
        addDisposable(favouritesRepository.updateUserDetails(mAdapt, null).doOnSuccess(user1 -> onProfileUpdated(user1)).subscribe(r -> onFavouriteSaved(isChecked, r), e -> onFavouriteError(isChecked, e)));
    }

    /**
     * Public entry for setting the favourite switch. It does nothing when the user is logged out
     * or when no location has loaded.
     */
    public final void applyCheckinState(boolean isChecked) {
        if (!session.isLoggedIn()) {
            return;
        }

        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        // Changes the Location object held in the subject itself, so later getValue readers see
        // the new flag without any new emission.
        location.setCheckinEnabled(isChecked);

        runWhenReady(view -> view.setCheckedIn(isChecked));

        // Analytics and a bus event follow on every call that gets this far, including the
        // unchecked state applied by the limit message and by a failed save.
        AnalyticsManager.getInstance().logFavouriteLocationSwitchTapped(location.get_id(), isChecked);

        if (isChecked) {
            eventBus.post(new AppEvents.LocationSelectedEvent(location));
        } else {
            eventBus.post(new AppEvents.LocationEvent(location));
        }

    }

    /**
     * Returns the subject itself, so a subscriber gets the current location at once, if there is
     * one, and every later one pushed by loadLocation.
     */
    @Override
    public Observable<Location> observeLocation() {
        return this.locationSubject;
    }

    @Override
    public String getOpeningHoursText() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return "";
        }

        OpeningHours hours = location.getOpeningHours();
        // Builds seven lines, Monday to Sunday. Each is a localized day label followed directly by
        // that day's hours text, joined with newlines and with no newline after Sunday.
        return this.strings.getString(R.string.opening_monday)
                + hours.getMonday() + "\n"
                + this.strings.getString(R.string.opening_tuesday)
                + hours.getTuesday() + "\n"
                + this.strings.getString(R.string.opening_wednesday)
                + hours.getWednesday() + "\n"
                + this.strings.getString(R.string.opening_thursday)
                + hours.getThursday() + "\n"
                + this.strings.getString(R.string.opening_friday)
                + hours.getFriday() + "\n"
                + this.strings.getString(R.string.opening_saturday)
                + hours.getSaturday() + "\n"
                + this.strings.getString(R.string.opening_sunday)
                + hours.getSunday();
    }

    /**
     * Like the other link methods, logs its analytics event as soon as a location exists, even
     * when the guard below then opens nothing.
     */
    @Override
    public void openCitymapper() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_City_Mapper");

        // Geo data must be present before the coordinates are passed on.
        if (location.getGeo() != null) {
            externalLinks.openCitymapper(location.getLatitude(), location.getLongitude());
        }

    }

    @Override
    public void openMaps() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        AnalyticsManager.getInstance().logEvent("Location_Directions_Tapped");
        // Passes the whole location without checking any of its fields here.
        this.externalLinks.openMaps(location);
    }

    /**
     * The only link or contact method that logs no analytics event.
     */
    @Override
    public void sendEmail() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        this.externalLinks.sendEmail(location);
    }

    @Override
    public void openFacebook() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }
        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_Facebook");

        // Opens only when the location has a links object and this entry within it; the entry's
        // parameters are what gets passed.
        if (location.getLinks() != null && location.getLinks().getFacebook() != null) {
            externalLinks.openFacebook(location.getLinks().getFacebook().getParameters());
        }
    }

    @Override
    public void openFoursquare() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_Foursquare");
        if (location.getLinks() != null && location.getLinks().getFoursquare() != null) {
            externalLinks.openFoursquare(location.getLinks().getFoursquare().getParameters());
        }
    }

    @Override
    public void openHailo() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }
        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_Hailo");
        if (location.getGeo() != null) {
            // Besides the coordinates, this call also takes the street address from
            // location.getAddress().
            externalLinks.openHailo(location.getLatitude(), location.getLongitude(), location.getAddress().getAddress());
        }

    }

    @Override
    public void openInstagram() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }
        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_Instagram");

        if (location.getLinks() != null && location.getLinks().getInstagram() != null) {
            externalLinks.openInstagram(location.getLinks().getInstagram().getParameters());
        }
    }

    @Override
    public void shareLocation() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_Share");

        // Shares the title and the address's short maps link, and only when an address exists.
        if (location.getAddress() != null) {
            externalLinks.shareText(location.getTitle(), location.getAddress().getGoogleMapsShortUrl());
        }
    }

    @Override
    public void dialPhone() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        AnalyticsManager.getInstance().logEvent("Location_Phone_Tapped");

        // Dials through the navigator only when the contact phone string is not empty.
        if (!location.getContactPhone().isEmpty()) {
            navigator.dialPhone(location.getContactPhone());
        }
    }

    @Override
    public void openTwitter() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }
        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_Twitter");

        if (location.getLinks() != null && location.getLinks().getTwitter() != null) {
            externalLinks.openTwitter(location.getLinks().getTwitter().getParameters());
        }
    }

    @Override
    public void openUber() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return;
        }

        AnalyticsManager.getInstance().logEvent("Link_Button_Tapped_Uber");

        if (location.getGeo() != null) {
            externalLinks.openUber(location.getLatitude(), location.getLongitude(), location.getTitle());
        }
    }

    /**
     * Fetches only when nothing is loaded or when the loaded location has a different id. Example:
     * with "a" loaded, a call with "a" makes no request, while a call with "b" fetches "b" and
     * replaces "a".
     */
    @Override
    public void loadLocation(String venueId) {
        if (locationSubject.getValue() == null || !TextUtils.equals(locationSubject.getValue().get_id(), venueId)) {
            tracker.getBestLocation();
            // The progress dialog from createTextDialog goes along with the request. The result is
            // pushed into the subject, which reaches every observer, and an error goes to
            // handleError.
            addDisposable(favouritesRepository.getLocation(venueId, resources.createTextDialog(R.string.progress_fetching_location_details)).subscribe(locationSubject::onNext, this::handleError));
        }
    }

    /**
     * False when there is no location, when the user is logged out, or when there is no user or
     * favourites list. Otherwise true only if some stored id equals the location's id.
     */
    @Override
    public boolean isFavourite() {
        Location location = locationSubject.getValue();
        if (location == null) {
            return false;
        }
        if (!session.isLoggedIn()) {
            return false;
        }

        User user = session.getUser();
        List<String> favouriteLocations = user != null ? user.getFavouriteLocations() : null;
        if (favouriteLocations == null) {
            return false;
        }
        for (String id : favouriteLocations) {
            if (location.get_id().equals(id)) {
                return true;
            }
        }

        return false;
    }
}
