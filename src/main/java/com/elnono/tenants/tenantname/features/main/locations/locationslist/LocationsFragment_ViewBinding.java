/*
 * Connects the locations fragment to its inflated layout. The constructor looks up each view by id
 * and assigns it to the fragment's fields. It also attaches a text watcher to the search field and
 * a click listener to the clear button, and both forward to fragment methods. unbind reverses
 * every assignment and listener, and it may be called only once.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.v4.MapView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationsFragment_ViewBinding implements Unbinder {

    public LocationsFragment target;
    public View searchEtView;
    public View clearBtnView;
    public TextWatcher searchEtWatcher;

    /**
     * An inner class that reads target at each event; only onTextChanged forwards, and it passes
     * the full current text.
     */
    class SearchTextWatcher implements TextWatcher {
        SearchTextWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            target.onSearchChanged(charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    }

    /**
     * Debounced, so taps in quick succession produce a single onSearchClearClick.
     */
    class ClearClickListener extends DebouncingOnClickListener {
        final LocationsFragment fragment;

        ClearClickListener(LocationsFragment locationsFragment) {
            this.fragment = locationsFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onSearchClearClick();
        }
    }


    public LocationsFragment_ViewBinding(LocationsFragment locationsFragment, View view) {
        this.target = locationsFragment;
        // A required lookup fails with an error naming the field when the id is missing or the
        // view has the wrong type.
        locationsFragment.locationsList = Utils.findRequiredViewAsType(view, R.id.locationsList, "field 'locationsList'", RecyclerView.class);
        locationsFragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View boundView = Utils.findRequiredView(view, R.id.searchEt, "field 'searchEt' and method 'onSearchChanged'");
        locationsFragment.searchEt = Utils.castView(boundView, R.id.searchEt, "field 'searchEt'", EditText.class);
        this.searchEtView = boundView;
        // The watcher is kept in a field so that unbind can remove the same instance.
        this.searchEtWatcher = new SearchTextWatcher();
        ((TextView) boundView).addTextChangedListener(this.searchEtWatcher);
        boundView = Utils.findRequiredView(view, R.id.clearBtn, "field 'closeBtn' and method 'onSearchClearClick'");
        locationsFragment.closeBtn = boundView;
        this.clearBtnView = boundView;
        boundView.setOnClickListener(new ClearClickListener(locationsFragment));
        locationsFragment.tvPlaceholder = Utils.findRequiredViewAsType(view, R.id.tvPlaceholder, "field 'tvPlaceholder'", TextView.class);
        locationsFragment.mapView = Utils.findRequiredViewAsType(view, R.id.mapView, "field 'mapView'", MapView.class);
    }

    @Override
    public void unbind() {
        LocationsFragment target = this.target;
        // A second unbind fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the fragment drops its references to the bound views.
        target.locationsList = null;
        target.progressBar = null;
        target.searchEt = null;
        target.closeBtn = null;
        target.tvPlaceholder = null;
        target.mapView = null;

        ((TextView) searchEtView).removeTextChangedListener(searchEtWatcher);
        // After the watcher and the click listener are removed, the views can no longer call back
        // into a fragment whose fields are now null.
        searchEtWatcher = null;
        searchEtView = null;
        clearBtnView.setOnClickListener(null);
        clearBtnView = null;
    }
}
