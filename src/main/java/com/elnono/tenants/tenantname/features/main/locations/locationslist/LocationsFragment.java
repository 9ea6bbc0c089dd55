/*
 * Shows a searchable list of locations next to a map, and the presenter supplies all of the data.
 * The presenter's locations stream feeds showLocations, which refreshes the list adapter, the
 * placeholder and the map markers together. Markers are kept in a Marker-to-summary map, so map
 * taps resolve to the same summaries as list taps. When the camera settles, the new centre goes to
 * the presenter and a flag is set so the next result scrolls the list to the top. Taps on the map
 * and on the list both go through selectLocation, where a listener set from outside takes
 * precedence over opening details.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.maps.model.LatLng;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.v4.MapView;
import com.elnono.tenants.tenantname.ui.dialogs.LocationsFiltersDialog;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.view.ItemType;

import app.ui.base.BaseMvpFragment;
import app.mobile.tenant.core.data.events.FilterClickEvent;
import app.cache.LocationCache;
import app.mobile.tenant.core.features.main.locations.list.LocationsPresenter;
import app.locations.list.LocationsScrollListener;
import app.locations.list.LocationsView;
import app.core.AnalyticsManager;
import app.core.TenantSettingsRepository;
import app.util.TextViewUtils;
import app.util.UiUtils;
import app.util.MarkerFactory;
import app.mobile.tenant.core.utils.MenuUtils;
import com.google.android.gms.maps.model.Marker;
import com.squareup.otto.Subscribe;
import app.net.function.Consumer2;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationsFragment extends BaseMvpFragment<LocationsView, LocationsPresenter> implements LocationsView {
    public TenantSettingsRepository tenantManager;
    public LocationCache locationProvider;
    /**
     * Bound to the main looper, so the progress show and hide runnables run on the UI thread
     * whichever thread calls showLoading.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt wholesale by updateMarkers on every locations update.
     */
    public Map<Marker, LocationSummary> markers = new HashMap<>();
    public LocationsAdapter.LocationClickListener locationClickListener;
    @BindView(R.id.clearBtn)
    public View closeBtn;
    @BindView(R.id.locationsList)
    public RecyclerView locationsList;
    /**
     * Stays null when the fragment is made with the no-argument newInstance, and that null is then
     * passed to the presenter in onCreate.
     */
    public ItemType itemType = null;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    /**
     * Kept so a later showLoading(true) can cancel a hide that is still waiting out its delay.
     */
    public Runnable hideProgressRunnable;
    /**
     * Held softly, so the listener can be collected under memory pressure and is then simply not
     * called in onDestroyView.
     */
    public Reference<OnDestroyViewListener> destroyViewListener;
    /**
     * Set when the camera settles and consumed by the next showLocations, which then scrolls the
     * list to the first item.
     */
    public boolean scrollToTopPending = false;
    /**
     * Returning true consumes the tap, so the map's default marker behaviour (showing the info
     * window and recentring) does not run.
     */
    public final com.google.android.gms.maps.GoogleMap.OnMarkerClickListener markerClickListener = marker -> { onMarkerClick(marker); return true; };
    public final com.google.android.gms.maps.GoogleMap.OnCameraIdleListener cameraListener = () -> onCameraChanged();
    public final LocationsAdapter.LocationClickListener adapterClickListener = summary -> onLocationClick(summary);
    @BindView(R.id.searchEt)
    public EditText searchEt;
    public LocationsAdapter adapter;
    @BindView(R.id.mapView)
    public MapView mapView;
    @BindView(R.id.tvPlaceholder)
    public TextView tvPlaceholder;

    public interface OnDestroyViewListener {
        void onViewDestroyed();
    }

    /**
     * Stores the item type under the same key that onCreate and getScreenName read back.
     */
    public static LocationsFragment newInstance(ItemType itemType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_item_type", itemType);
        LocationsFragment locationsFragment = new LocationsFragment();
        locationsFragment.setArguments(bundle);
        return locationsFragment;
    }

    private Boolean isHighlighted(LocationSummary locationSummary) {
        return presenter.isLocationHighlighted(locationSummary.getId());
    }

    /**
     * Looks up the marker in the table from the last updateMarkers pass; a marker not in that
     * table is ignored.
     */
    private void onMarkerClick(Marker marker) {
        LocationSummary summary = this.markers.get(marker);
        if (summary == null) {
            return;
        }
        AnalyticsManager.getInstance().logLocationSelected(summary.getId(), "map");
        selectLocation(summary);
    }

    private void setupFilterMenuItem(MenuItem menuItem) {
        uiDecorator.styleMenuItem(menuItem);
        // The filter item is visible only when the tenant id equals one of two fixed ids; for
        // every other tenant it stays hidden.
        menuItem.setVisible(TextUtils.equals(this.tenantManager.getTenantId(), "YOUR_TENANT_ID_1") || TextUtils.equals(this.tenantManager.getTenantId(), "YOUR_TENANT_ID_2"));
    }

    private void updateMapCenter(com.google.android.gms.maps.GoogleMap map) {
        // Passes the latitude and longitude of the camera target, the centre of the map, to the
        // presenter each time a camera move settles.
        presenter.onMapMoved(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
    }

    private void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    private void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so the my-location layer is enabled
        // when either fine or coarse location is granted; it is skipped when the fragment has no
        // context.
        if (getContext() != null && (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || androidx.core.content.ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
            map.setMyLocationEnabled(true);
        }
        // The listeners are attached only once the map exists, so marker taps and camera-idle
        // events reach the fragment from then on.
        map.setOnMarkerClickListener(this.markerClickListener);
        map.setOnCameraIdleListener(this.cameraListener);
        moveToUserLocation(map);
    }

    private void onSearchAction() {
        UiUtils.hideKeyboard(getActivity());
        // Re-sends the current text, so pressing Done runs the same query path as typing.
        onSearchChanged(this.searchEt.getText());
    }

    private void scrollToTopAfterCameraChange() {
        this.locationsList.scrollToPosition(0);
    }

    private void scrollToTopAfterUpdate() {
        this.locationsList.scrollToPosition(0);
    }

    private void addMarkersTo(final List<LocationSummary> list, final com.google.android.gms.maps.GoogleMap map) {
        updateMarkers(map, list);
    }

    public void onLocationClick(LocationSummary locationSummary) {
        AnalyticsManager.getInstance().logLocationSelected(locationSummary.getId(), "list");
        selectLocation(locationSummary);
    }

    /**
     * The flag is set before the async map call, so it is already true when the resulting
     * locations arrive.
     */
    public final void onCameraChanged() {
        this.scrollToTopPending = true;
        withMap(map -> updateMapCenter(map));
    }

    public void openLocationDetails(String locationId) {
        navigationCallback.showLocationDetails(locationId);
    }

    /**
     * getMapAsync hands over the map on the main thread once it is ready; the lock covers only
     * registering the callback, not running it.
     */
    public final synchronized void withMap(final Consumer2<com.google.android.gms.maps.GoogleMap> callback) {
        this.mapView.getMapAsync(map -> callback.accept(map));
    }

    @Override
    public String getScreenName() {
        // Without the item type argument the plain name is used; otherwise the type's string form
        // is appended, for example fragLocations:X for a type printing as X.
        if (getArguments() == null || !getArguments().containsKey("arg_item_type")) {
            return "fragLocations";
        }
        return ("fragLocations:" + getArguments().getSerializable("arg_item_type"));
    }

    public void setOnDestroyViewListener(OnDestroyViewListener listener) {
        this.destroyViewListener = new SoftReference<>(listener);
    }

    public final synchronized void updateMarkers(com.google.android.gms.maps.GoogleMap map, List<LocationSummary> list) {
        // map.clear removes every marker, so the lookup table is cleared too and rebuilt from the
        // list, with each new Marker keyed to its summary for onMarkerClick.
        map.clear();
        this.markers.clear();
        for (LocationSummary summary : list) {
            this.markers.put(map.addMarker(MarkerFactory.createMarker(getContext(), summary.getTitle(), summary.getLatitude(), summary.getLongitude())), summary);
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // Showing cancels any pending delayed hide, so a quick hide then show does not leave the
        // bar hidden; hiding waits the platform medium animation time before it runs.
        if (loading) {
            this.handler.removeCallbacks(this.hideProgressRunnable);
            this.handler.post(() -> showProgress());
            return;
        }
        this.hideProgressRunnable = () -> hideProgress();
        this.handler.postDelayed(this.hideProgressRunnable, (long) getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public String getTitle() {
        return getString(R.string.location_screen_title);
    }

    public void setOnLocationClickListener(LocationsAdapter.LocationClickListener listener) {
        this.locationClickListener = listener;
    }

    public final synchronized void setupMap() {
        // Initialises the map view with no saved state and ties it to the view lifecycle before
        // requesting the map.
        this.mapView.init(null, getViewLifecycleOwner().getLifecycle());
        this.mapView.getMapAsync(map -> onMapReady(map));
    }

    public final void setupSearch() {
        // Starts with empty text and routes the keyboard Done action to onSearchAction.
        this.searchEt.setText(null);
        TextViewUtils.setOnDoneAction(this.searchEt, () -> onSearchAction());
    }

    public void showLocations(List<LocationSummary> list) {
        if (isAdded()) {
            // Captures the flag before it is reset below, so the adapter's commit callback still
            // knows whether to scroll once the new list is applied.
            final boolean scrollToTop = this.scrollToTopPending;
            this.adapter.submitList(list, () -> { if (scrollToTop) scrollToTopAfterUpdate(); });
            // The placeholder appears only for an empty result that the presenter wants flagged;
            // any non-empty list hides it.
            if (list.isEmpty() && presenter.shouldShowPlaceholder()) {
                this.tvPlaceholder.setVisibility(View.VISIBLE);
            } else {
                this.tvPlaceholder.setVisibility(View.GONE);
            }
            // Markers are redrawn from the same list, which keeps the map and the list in step.
            withMap(map -> addMarkersTo(list, map));
            // Resetting the flag here means only the first update after a camera change scrolls;
            // the posted scroll runs after the current layout pass.
            if (this.scrollToTopPending) {
                this.scrollToTopPending = false;
                this.locationsList.post(() -> scrollToTopAfterCameraChange());
            }
        }
    }

    public final void moveToUserLocation(final com.google.android.gms.maps.GoogleMap map) {
        if (getActivity() != null) {
            if (isAdded()) {
                // take(1) with singleOrError turns the location stream into one value and errors
                // if the stream completes empty; the subscription is handed to addDisposable.
                addDisposable(this.locationProvider.observeLocation().take(1L).singleOrError().subscribe(
                        result -> {
                            Location location = result.getValue();
                            if (location != null) {
                                // Zoom 12 frames the area around the user; a result wrapping no
                                // location leaves the camera where it was.
                                map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 12f));
                            }
                        },
                        th -> th.printStackTrace()
                ));
            }
        }
    }

    @Override
    public void initViews() {
        // The presenter is told the view is ready before its message and location streams are
        // subscribed below.
        this.presenter.onViewReady();
        uiDecorator.applyPrimaryBackground(getView());
        uiDecorator.styleEditTextWithStroke(this.searchEt, false);
        this.searchEt.setTextSize(18.0f);
        setupMap();
        setupSearch();
        // NpaLayoutManager turns off predictive item animations for this list.
        LinearLayoutManager layoutManager = new NpaLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // For each item, the adapter asks the presenter whether that location is highlighted.
        this.adapter = new LocationsAdapter(this.uiDecorator, summary -> isHighlighted(summary));
        this.adapter.setItemClickListener(this.adapterClickListener);
        this.locationsList.setHasFixedSize(true);
        this.locationsList.setLayoutManager(layoutManager);
        this.locationsList.setAdapter(this.adapter);
        this.locationsList.addOnScrollListener(new LocationsScrollListener(this.presenter));
        // Errors on both streams go to an empty consumer, so a failing stream just stops updating
        // the screen.
        addDisposable(this.presenter.messages().subscribe(
                message -> this.showMessage(message),
                io.reactivex.internal.functions.Functions.emptyConsumer()
        ));
        addDisposable(this.presenter.locations().subscribe(
                (List<LocationSummary> list) -> LocationsFragment.this.showLocations(list),
                io.reactivex.internal.functions.Functions.emptyConsumer()
        ));
    }

    @Override
    public void showFiltersDialog(boolean z, boolean z2, ArrayList<String> arrayList, LocationsFiltersDialog.ApplyListener applyListener, LocationsFiltersDialog.DismissListener resetListener) {
        // z2 is passed last here, after the list, which differs from the parameter order of this
        // method.
        LocationsFiltersDialog dialog = LocationsFiltersDialog.newInstance(z, arrayList, z2);
        dialog.setApplyListener(applyListener);
        dialog.setDismissListener(resetListener);
        dialog.show(getChildFragmentManager(), "LocationsFiltersDialog");
    }

    /**
     * A listener set through setOnLocationClickListener replaces the default of opening location
     * details.
     */
    public final void selectLocation(LocationSummary locationSummary) {
        LocationsAdapter.LocationClickListener listener = this.locationClickListener;
        if (listener != null) {
            listener.onLocationClick(locationSummary);
        } else {
            openLocationDetails(locationSummary.getId());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.itemType = (ItemType) getArguments().getSerializable("arg_item_type");
        }
        this.presenter.setItemType(this.itemType);
        // Needed so that onCreateOptionsMenu is called and the filter item can appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_locations_screen, menu);
        // Styles the filter item and applies the tenant visibility rule.
        MenuUtils.withItem(menu.findItem(R.id.menu_filter), menuItem -> setupFilterMenuItem(menuItem));
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed together with the fragment, not with its view.
        this.mapView.onDestroy();
        this.locationClickListener = null;
        this.destroyViewListener = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Reference<OnDestroyViewListener> reference = this.destroyViewListener;
        // Fires at most once, because the reference is cleared after the call and a later view
        // destruction finds it empty.
        if (reference != null && reference.get() != null) {
            this.destroyViewListener.get().onViewDestroyed();
            this.destroyViewListener.clear();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onFilterClick(FilterClickEvent event) {
        // Bus events and the menu item both lead to the same presenter call.
        this.presenter.onFilterClicked();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_filter) {
            this.presenter.onFilterClicked();
        }
        // The filter item is handled but still passed to super, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }

    @OnTextChanged
    public void onSearchChanged(CharSequence charSequence) {
        // The clear button shows only while there is text; null counts as empty and is sent as an
        // empty query.
        this.closeBtn.setVisibility((charSequence != null && charSequence.length() > 0) ? View.VISIBLE : View.GONE);
        this.presenter.onSearchQueryChanged(charSequence != null ? charSequence.toString() : "");
    }

    @OnClick
    public void onSearchClearClick() {
        // Setting null text fires the bound text watcher, so the query is reset through
        // onSearchChanged.
        this.searchEt.setText(null);
    }

    /**
     * Sets no arguments, so itemType stays null and getScreenName returns the plain name.
     */
    public static LocationsFragment newInstance() {
        return new LocationsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_locations;
    }

    @Override
    public LocationsView createView() {
        return this;
    }
}
