package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.view.Module;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import app.pepper.events.AppEvents;
import app.util.MarkerFactory;

/**
 * Map whose lifecycle follows a given Lifecycle. As the home screen's map module it shows a
 * marker for each nearby location that the event bus announces, while attached to a window.
 */
public class MapView extends com.google.android.gms.maps.MapView implements LifecycleObserver {
    public Module module;
    public Bus locationSource;
    public boolean registered = false;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the map and forwards the lifecycle's start, resume, pause and stop to it. A null
     * lifecycle leaves those to the caller.
     */
    public void init(Bundle savedInstanceState, Lifecycle lifecycle) {
        onCreate(savedInstanceState);
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifecycleStart() {
        onStart();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onLifecycleResume() {
        onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onLifecyclePause() {
        onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onLifecycleStop() {
        onStop();
    }

    /**
     * Shows the module's map, kept current from the location events of the given bus.
     */
    public void bindModule(Module module, Bus locationSource) {
        this.module = module;
        this.locationSource = locationSource;
        init(null, null);
        onStart();
        onResume();
        if (isAttachedToWindow()) {
            register();
        }
    }

    public void setOnMapClickListener(View.OnClickListener listener) {
        getMapAsync(map -> map.setOnMapClickListener(latLng -> listener.onClick(this)));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered) {
            locationSource.unregister(this);
            registered = false;
        }
    }

    private void register() {
        if (locationSource != null && !registered) {
            locationSource.register(this);
            registered = true;
        }
    }

    @Subscribe
    public void onNearbyLocationsUpdated(AppEvents.LocationsEvent event) {
        showLocations(event.locations);
    }

    /**
     * Replaces the markers with one for each location and centres the map on the first.
     */
    public void showLocations(List<LocationSummary> locations) {
        if (locations == null) {
            return;
        }
        getMapAsync(map -> {
            map.clear();
            for (LocationSummary location : locations) {
                map.addMarker(MarkerFactory.createMarker(getContext(), location.getTitle(), location.getLatitude(), location.getLongitude()));
            }
            if (!locations.isEmpty()) {
                LocationSummary first = locations.get(0);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.getLatitude(), first.getLongitude()), 12f));
            }
        });
    }
}
