/*
 * Binds the filter row's title text and checkbox from the row view onto the holder's fields, and
 * unbind sets them back to null. A second unbind throws, because target is nulled on the first
 * call.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class LocationFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
    public LocationFilterAdapter.ViewHolder target;

    public LocationFilterAdapter$ViewHolder_ViewBinding(LocationFilterAdapter.ViewHolder target, View source) {
        this.target = target;

        target.filterTitle = Utils.findRequiredViewAsType(source, R.id.filterTitle, "field 'filterTitle'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    }

    public void unbind() {
        LocationFilterAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterTitle = null;
        target.checkBox = null;


    }
}
