/*
 * Generated binding for ReferFragment. It assigns the fragment's view fields from the inflated
 * layout and routes referButton clicks to onReferButtonClicked. unbind reverses this so the
 * fragment stops holding the views, and a second unbind call throws.
 */
package com.elnono.tenants.tenantname.features.main.refer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class ReferFragment_ViewBinding implements Unbinder {
    public ReferFragment target;

    public View view;

    public ReferFragment_ViewBinding(final ReferFragment target, View source) {
        this.target = target;

        // Each lookup fails immediately if the id is missing from the layout or the view has a
        // different type.
        target.copyTitleTv = Utils.findRequiredViewAsType(source, R.id.copyTitleTv, "field 'copyTitleTv'", TextView.class);
        target.referText = Utils.findRequiredViewAsType(source, R.id.referText, "field 'referText'", TextView.class);
        target.advisoryTv = Utils.findRequiredViewAsType(source, R.id.advisoryTv, "field 'advisoryTv'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);

        // The button is kept in a field so unbind can detach its click listener later.
        view = Utils.findRequiredView(source, R.id.referButton, "field 'referBtn' and method 'onReferButtonClicked'");
        target.referBtn = Utils.castView(view, R.id.referButton, "field 'referBtn'", Button.class);
        // The debouncing listener drops rapid repeat clicks, so one tap triggers one generate
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReferButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ReferFragment target = this.target;
        // A second unbind, or one after target was cleared, throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields stops the fragment from keeping destroyed views alive.
        target.copyTitleTv = null;
        target.referText = null;
        target.advisoryTv = null;
        target.banner = null;
        target.referBtn = null;

        view.setOnClickListener(null);
        view = null;
    }
}
