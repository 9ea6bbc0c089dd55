/*
 * Shows a dialog that lists location summaries in a RecyclerView above a Google map with one
 * marker per location. newInstance packs the list and item type into the arguments, onCreate reads
 * them back, and initViews clears the marker map and runs setupViews. setupViews attaches the map
 * fragment, builds the adapter with a favourite check, and calls showLocations, which fills the
 * adapter and asks for the map asynchronously so setupMap can add markers and move the camera. A
 * tapped list row is forwarded to locationClickListener and closes the dialog, while a tapped
 * marker opens that location's details through locationsPresenter. Any dismissal runs the
 * soft-referenced dismiss callback at most once.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationdialog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsAdapter;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.NpaLayoutManager;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.view.ItemType;

import androidx.core.content.ContextCompat;

import app.ui.base.BaseDialogFragment;
import app.cache.PreferenceStore;
import app.navigation.Navigator;
import app.util.CollectionUtils;
import app.util.MarkerFactory;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the marker and list click listeners, so taps on the map and on the list both
 * reach this fragment.
 */
public class LocationsDialogFragment extends BaseDialogFragment implements GoogleMap.OnMarkerClickListener, LocationsAdapter.LocationClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_ITEM_TYPE = "arg_item_type";
    private static final String ARG_LOCATIONS = "arg_locations";

    public LocationsAdapter.LocationClickListener locationClickListener;
    public LocationsAdapter adapter;
    /**
     * Held softly, so if nothing else keeps the Runnable alive it can be collected, and onDismiss
     * then skips it.
     */
    public Reference<Runnable> onDismissCallback;

    public ItemType itemType;
    public List<LocationSummary> locations;

    @BindView(R.id.btnCancel)
    public Button btnCancel;
    @BindView(R.id.rvLocations)
    public RecyclerView rvLocations;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvText1)
    public TextView tvText1;
    public Navigator locationsPresenter;
    /**
     * Lets onMarkerClick turn the tapped Marker back into its LocationSummary and id; addMarkers
     * fills it and initViews empties it.
     */
    public Map<Marker, LocationSummary> markerSummaries = new HashMap<>();
    public SupportMapFragment mapFragment;
    public PreferenceStore userSession;

    /**
     * Adds one marker per location, titled with the location's title, and records each marker so a
     * click can be resolved later.
     */
    public final void addMarkers(GoogleMap map) {
        for (LocationSummary location : locations) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            Marker m = map.addMarker(MarkerFactory.createMarker(getContext(), location.getTitle(), lat, lng));
            markerSummaries.put(m, location);
        }
    }

    public final void applyFonts() {
        uiDecorator.styleLinks(tvTitle);
        uiDecorator.styleTextAndLinks(tvText1);

        uiDecorator.styleButtonText(btnCancel);
    }

    /**
     * Runs when getMapAsync delivers the map. The my-location layer is enabled only with fine
     * location permission, because GoogleMap throws a SecurityException otherwise. The camera then
     * centres on the first location at zoom 11.
     */
    private void setupMap(GoogleMap map) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        addMarkers(map);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(locations.get(0).getLatitude(), locations.get(0).getLongitude()), 11));
        map.setOnMarkerClickListener(this);

    }

    public final void setupViews() {
        // The map fragment is attached before the arguments check, so the flMap container holds a
        // map even when there are no arguments.
        mapFragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.flMap, mapFragment).commit();
        if(getArguments() == null) return;
        // setup views
        List<String> favourites;
        // Favourites are location ids; a signed-out user gets an empty list, so no row is starred.
        if (userSession.isLoggedIn()) favourites = userSession.getUser().getFavouriteLocations();
        else favourites = new ArrayList<>();


        LinearLayoutManager lm = new NpaLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        // A row counts as a favourite when its id matches any stored id; TextUtils.equals also
        // treats two nulls as equal.
        adapter = new LocationsAdapter(uiDecorator, location -> CollectionUtils.findFirst(favourites, t -> TextUtils.equals(t, location.getId())) != null);
        adapter.setItemClickListener(this);

        rvLocations.setHasFixedSize(true);
        rvLocations.setLayoutManager(lm);
        rvLocations.setAdapter(adapter);

        // The list and map are filled only when there is at least one location, which is also the
        // only way setupMap is reached from here.
        if(locations != null && locations.size() > 0) {
            showLocations(locations);
        }

        applyFonts();
        updateTitles();

    }

    public final void updateTitles() {
        // TABS gets the tabs strings; every other item type falls through to the check-in strings.
        switch (itemType) {
            case TABS:
                tvTitle.setText(R.string.dialog_locations_tabs);
                tvText1.setText(R.string.dialog_locations_tabs_text);
                break;
            default:
                tvTitle.setText(R.string.dialog_locations_checkin);
                tvText1.setText(R.string.dialog_locations_checkin_text);
                break;
        }
    }

    /**
     * The list is cast to Serializable, so the caller must pass a serializable implementation such
     * as ArrayList, or the cast throws ClassCastException.
     */
    public static LocationsDialogFragment newInstance(final List<LocationSummary> locations, ItemType itemType) {

        // Initialize a new instance of LocationDialogFragment
        Bundle args = new Bundle();
        args.putSerializable(ARG_LOCATIONS, (Serializable) locations);
        args.putSerializable(ARG_ITEM_TYPE, itemType);

        LocationsDialogFragment fragment = new LocationsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_locations;
    }

    @Override
    public void initViews() {
        // Drops marker entries from an earlier view before new markers are added for this one.
        markerSummaries.clear();
        setupViews();
    }

    @Override
    public boolean isWrapHeight() {
        return true;
    }

    // Opens the details of the location that belongs to the marker.
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map skips its default behaviour of centring on
        // the marker and opening its info window.
        locationsPresenter.showLocationDetails(markerSummaries.get(marker).getId());
        return true;
    }

    public void setOnDismissCallback(final Runnable callback) {
        this.onDismissCallback = new SoftReference<>(callback);
    }

    public void setLocationClickListener(LocationsAdapter.LocationClickListener locationClickListener) {
        this.locationClickListener= locationClickListener;
    }

    /**
     * This method will be called when a location is clicked
     *
     * @param locationSummary The location that was clicked
     */
    @Override
    public void onLocationClick(final LocationSummary locationSummary) {
        // A null summary is not forwarded, but the dialog is still dismissed.
        if (locationSummary != null) {
            locationClickListener.onLocationClick(locationSummary);
        }
        dismiss();
    }

    @OnClick
    public void onCancelClicked() {
        // Cancel is bound to this method by the binding class. Dismissing while allowing state
        // loss avoids an exception if the host state has already been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize data
        locations = (List<LocationSummary>) getArguments().getSerializable(ARG_LOCATIONS);
        itemType = (ItemType) getArguments().getSerializable(ARG_ITEM_TYPE);
    }

    /**
     * @param locations This will show locations in the {@link RecyclerView}, so you must call this method to tell
     *                  the adapter what {@link LocationSummary}s to show.
     *                  <p>
     *                  Can show what ever locations from whatever source the caller passes in.
     */
    public void showLocations(final List<LocationSummary> locations) {
        // Does nothing while the fragment is not attached.
        if (!isAdded()) return;

        // Copies only when a different list is passed; clearing the field's own list first would
        // empty the source before addAll.
        if (this.locations != locations) {
            this.locations.clear();
            this.locations.addAll(locations);
        }

        adapter.submitLocations(this.locations);
        // setupMap runs once the map is ready, so markers are added only after the list contents
        // are set.
        mapFragment.getMapAsync(this::setupMap);
    }

    @Override
    public String getScreenName() {
        // Example: a TABS dialog reports "LocationsDialogFragment:TABS"; with no item type it
        // reports the bare class name.
        String name = "LocationsDialogFragment";
        if (itemType != null) {
            name += ":" + itemType;
        }
        return name;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        // clear() drops the referent after the run, so a later dismissal finds null and does not
        // run the callback again.
        if (onDismissCallback != null && onDismissCallback.get() != null) {
            onDismissCallback.get().run();
            onDismissCallback.clear();
        }
        super.onDismiss(dialog);
    }
}
