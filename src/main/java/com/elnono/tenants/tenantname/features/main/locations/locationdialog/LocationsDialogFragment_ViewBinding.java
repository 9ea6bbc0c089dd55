/*
 * Binds the location dialog's views by id onto the fragment's fields and routes cancel button
 * clicks to onCancelClicked. unbind reverses this: it nulls the fragment's view fields and
 * detaches the click listener. Calling unbind twice throws an exception.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationdialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class LocationsDialogFragment_ViewBinding implements Unbinder {
    public LocationsDialogFragment target;

    public View btnCancelView;

    public LocationsDialogFragment_ViewBinding(final LocationsDialogFragment target, View source) {
        this.target = target;

        target.rvLocations = Utils.findRequiredViewAsType(source, R.id.rvLocations, "field 'rvLocations'", RecyclerView.class);
        View btnCancel = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClicked'");
        target.btnCancel = Utils.castView(btnCancel, R.id.btnCancel, "field 'btnCancel'", Button.class);
        // Keeps the button in its own field so unbind can still remove the listener after the
        // fragment's field has been nulled.
        this.btnCancelView = btnCancel;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so quick double taps call onCancelClicked only once.
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    }

    public void unbind() {
        LocationsDialogFragment target = this.target;
        // A second unbind fails fast because target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvLocations = null;
        target.btnCancel = null;
        target.tvTitle = null;
        target.tvText1 = null;

        this.btnCancelView.setOnClickListener(null);
        this.btnCancelView = null;


    }
}
