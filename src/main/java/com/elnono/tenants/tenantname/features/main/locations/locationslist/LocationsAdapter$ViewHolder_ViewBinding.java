/*
 * Binds the location row's title and address text views onto the holder, and unbind sets them back
 * to null. A second unbind throws, because target is cleared on the first call.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sqip.cardentry.R;

public class LocationsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public LocationsAdapter.ViewHolder target;

    public LocationsAdapter$ViewHolder_ViewBinding(LocationsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.address, "field 'address'", TextView.class);
    }

    public void unbind() {
        LocationsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.address = null;


    }
}
