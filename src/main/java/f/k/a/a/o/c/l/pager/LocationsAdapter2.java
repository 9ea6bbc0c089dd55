/*
 * Pager of favourite locations. When the user is logged in, loadData replaces locations with the
 * fetched summaries. Pages are then one per location plus one "add" page, until the favourites
 * limit is reached. A logged-out user sees a single add-favourite page. getMaxFavouritesCount
 * bounds both the page count and the width setting.
 */
package f.k.a.a.o.c.l.pager;

import android.view.View;
import android.view.ViewGroup;

import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.view.BannerSize;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.TenantSettingsRepository;
import app.menu.listeners.ModuleViewFactory;

import java.util.ArrayList;
import java.util.List;

public class LocationsAdapter2 implements ModulePagerSource {

    public final ModuleViewFactory itemFactory;
    public final PreferenceStore storageHelper;
    public final PepperRepository pepperSdk;
    public final TenantSettingsRepository configDataManager;

    public final List<LocationSummary> locations = new ArrayList<>();

    public LocationsAdapter2(ModuleViewFactory itemFactory, PreferenceStore storageHelper,
                             PepperRepository pepperSdk,
                             TenantSettingsRepository configDataManager) {
        this.itemFactory = itemFactory;
        this.storageHelper = storageHelper;
        this.pepperSdk = pepperSdk;
        this.configDataManager = configDataManager;
    }

    private void updateLocations(List<LocationSummary> list) {
        locations.clear();
        locations.addAll(list);
    }

    private void onLocationsError(Throwable e) {
        locations.clear();
    }

    @Override
    public int getItemsPerWidth2() {
        // With a limit of one favourite, a single page fills the width. Otherwise the
        // favourite-listing banner size decides.
        return configDataManager.getMaxFavouritesCount() == 1 ? 1 : BannerSize.FAVOURITE_LISTING.getItemsPerWidth();
    }

    @Override
    public void loadData(Callback callback) {
        if (!storageHelper.isLoggedIn())
            callback.finish();
        else {
            // doFinally calls finish after either success or error, and an error leaves the list
            // empty.
            pepperSdk.getLocationSummaries()
                    .doFinally(callback::finish)
                    .subscribe(this::updateLocations, this::onLocationsError);
        }
    }

    @Override
    public int getCount() {
        int count;
        if (!storageHelper.isLoggedIn()) {
            count = 1;
        } else {
            count = locations.size();
            // With a limit of 3: 2 locations give 3 pages (2 plus add), 3 locations give 3 with no
            // add page, and 0 give 1 add page. When logged out, the result is min(1, limit).
            if(configDataManager.getMaxFavouritesCount() != count) count++;
        }
        return Math.min(count, configDataManager.getMaxFavouritesCount());
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        View resultView;
        if (storageHelper.isLoggedIn()) {
            if (position < locations.size()) {
                resultView = itemFactory.createFavouriteLocationView(locations.get(position), parent);

            }
            else {
                // The add page always sits at position locations.size(), so the flag is true
                // exactly when at least one favourite precedes it.
                resultView = itemFactory.createAddLocationView(parent, position != 0);
            }
        } else
            resultView = itemFactory.createAddFavouriteView(parent);
        parent.addView(resultView);
        return resultView;
    }
}
