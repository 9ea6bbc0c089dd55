/*
 * Shows the nearest location's title and distance in two animated ticker views. A bus passed to
 * setLocationSource is registered while the view is attached to a window and unregistered on
 * detach. Each location event from the bus feeds its first entry into setLocation. Until a
 * location arrives, dashes are shown as placeholders.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.robinhood.ticker.TickerView;
import com.dorvono.peppersdk.model.locations.LocationSummary;

import app.pepper.events.AppEvents;
import app.util.LocationUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class SimpleLocationView extends RoundedFrameLayout {
    public TextView labelView;
    public TickerView titleView;
    public TickerView distanceView;

    public View backgroundView;

    public Bus locationSource;
    /**
     * Set only when register succeeded, so detach unregisters only after a matching register.
     */
    public boolean registered = false;

    public SimpleLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs onFinishInflate to have run first, because setLocation(null) writes placeholder text
     * into the ticker views.
     */
    public void setLocationSource(Bus locationSource) {
        this.locationSource = locationSource;
        setLocation(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only on attach, so a source set while the view is already attached
        // is not registered until the next attach.
        if (locationSource != null) {
            locationSource.register(this);
            registered = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (registered && locationSource != null) {
            locationSource.unregister(this);
            registered = false;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        backgroundView = findViewById(R.id.background);
        labelView = findViewById(R.id.labelTv);
        titleView = findViewById(sqip.cardentry.R.id.title);
        distanceView = findViewById(R.id.distanceTv);

        // The ticker animates changes by stepping through this list of characters, for both the
        // title and the distance.
        titleView.setCharacterLists("-abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
        distanceView.setCharacterLists("-abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
    }

    @Subscribe
    public void onNearbyLocationsUpdated(AppEvents.LocationsEvent event) {
        // A null or empty list leaves the current text unchanged, and only the first location is
        // shown.
        if (event.locations != null && !event.locations.isEmpty()) {
            setLocation(event.locations.get(0));
        }
    }

    public void setBackgroundColor(int color) {
        backgroundView.setBackgroundColor(color);
    }

    public void setLocation(LocationSummary location) {
        if (location == null) {
            titleView.setText("--------");
            distanceView.setText("--.-");
        } else {
            titleView.setText(location.getTitle());
            // %.0f rounds to whole units and the localized unit suffix follows with no space, so a
            // distance of 1.6 with suffix u renders as "2u".
            distanceView.setText(String.format(Locale.getDefault(), "%.0f%s",
                    LocationUtils.getDistanceLocalized(getContext(), location),
                    getResources().getString(R.string.region_distanceUnit)));
        }
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
        titleView.setTextColor(color);
        distanceView.setTextColor(color);
    }
}
