package app.mobile.tenant.core.features.main.locations.list;

import android.location.Location;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.view.ItemType;

import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.locations.list.LocationsRequestData;
import app.locations.list.LocationsView;
import app.ui.base.BasePresenter;
import app.util.ErrorHandler;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Presenter of the locations screen (list and map). It asks for the location summaries around the
 * map's centre, narrowed by the search text, the item type, the chosen filters and the "my locals"
 * pin, one page at a time, and streams the list gathered so far and the error messages.
 */
public class LocationsPresenter extends BasePresenter<LocationsView> {
    public final PepperRepository repository;
    public final LocationCache locationCache;
    public final PreferenceStore preferences;
    public final ErrorHandler errorHandler;

    public final BehaviorSubject<List<LocationSummary>> locations = BehaviorSubject.createDefault(Collections.emptyList());
    public final PublishSubject<String> messages = PublishSubject.create();

    public ItemType itemType;
    public String searchTerm = "";
    public ArrayList<String> selectedFilters = new ArrayList<>();
    public boolean showMyLocals;
    /**
     * The map's centre once the map has reported one; until then the device's best known location.
     */
    public Location mapCentre;
    public int page = 1;
    /**
     * Set when a page comes back empty: there is nothing further to ask for.
     */
    public boolean lastPage;
    public boolean loading;
    /**
     * Set once a first page has arrived, so an empty list then means "nothing found".
     */
    public boolean loaded;
    public Disposable request;

    public LocationsPresenter(PepperRepository repository, LocationCache locationCache, PreferenceStore preferences, ErrorHandler errorHandler) {
        this.repository = repository;
        this.locationCache = locationCache;
        this.preferences = preferences;
        this.errorHandler = errorHandler;
    }

    public Observable<List<LocationSummary>> locations() {
        return locations;
    }

    public Observable<String> messages() {
        return messages;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public void onViewReady() {
        if (mapCentre == null) {
            mapCentre = locationCache.getBestLocation();
        }
        reload();
    }

    public void onMapMoved(double latitude, double longitude) {
        Location centre = new Location("map");
        centre.setLatitude(latitude);
        centre.setLongitude(longitude);
        mapCentre = centre;
        reload();
    }

    public void onSearchQueryChanged(String query) {
        if (!query.equals(searchTerm)) {
            searchTerm = query;
            reload();
        }
    }

    public void onFilterClicked() {
        runWhenReady(view -> view.showFiltersDialog(preferences.isLoggedIn(), showMyLocals,
                new ArrayList<>(selectedFilters), this::applyFilters, null));
    }

    public void applyFilters(ArrayList<String> filters, boolean pinLocals) {
        selectedFilters = new ArrayList<>(filters);
        showMyLocals = pinLocals;
        reload();
    }

    /**
     * Called as the list nears its end; ignored while a page is loading or after the last one.
     */
    public void loadNextPage() {
        if (!loading && !lastPage) {
            load(page + 1);
        }
    }

    /**
     * A location is highlighted when it is one of the logged-in user's favourites.
     */
    public Boolean isLocationHighlighted(String locationId) {
        User user = preferences.getUser();
        return user != null && user.getFavouriteLocations() != null && user.getFavouriteLocations().contains(locationId);
    }

    /**
     * The "nothing found" text may show only for a finished search, not while one is loading.
     */
    public boolean shouldShowPlaceholder() {
        return loaded && !loading;
    }

    public final void reload() {
        lastPage = false;
        load(1);
    }

    /**
     * Asks for one page; a newer request replaces one still running. Page 1 replaces the list, later
     * pages are appended to it.
     */
    public final void load(final int pageToLoad) {
        if (request != null) {
            request.dispose();
        }
        loading = true;
        runWhenReady(view -> view.showLoading(true));
        LocationsRequestData data = new LocationsRequestData(searchTerm, new LinkedHashSet<>(selectedFilters), showMyLocals,
                itemType, mapCentre, pageToLoad, -1);
        request = repository.getLocationsSummaryByQuery(data, null).subscribe(
                response -> onPageLoaded(pageToLoad, response),
                this::onLoadFailed);
        addDisposable(request);
    }

    public final void onPageLoaded(int loadedPage, LocationsSummaryResponse response) {
        List<LocationSummary> pageItems = response.getLocations() != null ? response.getLocations() : Collections.emptyList();
        List<LocationSummary> all = new ArrayList<>();
        if (loadedPage > 1) {
            all.addAll(locations.getValue());
        }
        all.addAll(pageItems);
        page = loadedPage;
        lastPage = pageItems.isEmpty();
        loading = false;
        loaded = true;
        preferences.updateFavLocations(all);
        runWhenReady(view -> view.showLoading(false));
        locations.onNext(all);
    }

    public final void onLoadFailed(Throwable error) {
        loading = false;
        runWhenReady(view -> view.showLoading(false));
        String message = errorHandler.transformError(error, false).getMessage();
        messages.onNext(message != null ? message : errorHandler.resourceManager.getString(R.string.error_abstract));
    }
}
