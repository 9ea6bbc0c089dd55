/*
 * Lists every LocationFilter value as a row with a title and a checkbox. Whether a box is checked
 * depends on whether the filter's label is in selectedFilters, a list that the caller owns and
 * shares. Both checkbox toggles and row taps are reported through FilterChangeListener. The
 * adapter never adds labels to selectedFilters; only clearSelection changes it, by emptying it, so
 * the list stays current only if the caller updates it.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;

import app.locations.list.LocationFilter;
import app.module.ui.ThemeStyler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationFilterAdapter extends RecyclerView.Adapter<LocationFilterAdapter.ViewHolder> {

    public List<LocationFilter> filters;
    public final FilterChangeListener listener;
    public final ThemeStyler callbacks;
    /**
     * Held by reference, not copied, so changes the caller makes show up on the next bind; entries
     * are compared by filter label.
     */
    public final ArrayList<String> selectedFilters;

    public interface FilterChangeListener {
        void onFilterChanged(LocationFilter filter, boolean checked);
    }

    public LocationFilterAdapter(ArrayList<String> selectedFilters, ThemeStyler themeStyler, FilterChangeListener listener) {
        // One row per enum constant, in declaration order.
        this.filters = new ArrayList<>(Arrays.asList(LocationFilter.values()));
        this.listener = listener;
        this.callbacks = themeStyler;
        this.selectedFilters = selectedFilters;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.filterTitle)
        public TextView filterTitle;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The checkbox is themed once when the holder is created, not on each bind.
            callbacks.styleCompoundButton(checkBox);
        }
    }

    @Override
    public LocationFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View baseView = inflater.inflate(R.layout.filter_item, parent, false);

        return new ViewHolder(baseView);
    }

    @Override
    public void onBindViewHolder(LocationFilterAdapter.ViewHolder holder, int position) {

        // Get the data model based on position
        final int pos = position;
        final LocationFilter filter = filters.get(pos);

        holder.filterTitle.setText(filter.getLabelRes());
        // Detaches the listener before setChecked, so setting the state of a recycled row neither
        // fires the previous row's listener nor reports a change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedFilters.contains(filter.getLabel()));
        // pos is captured at bind time and is used for both checkbox toggles and row taps.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> LocationFilterAdapter.this.onCheckChanged(pos, buttonView, isChecked));
        holder.itemView.setOnClickListener((v) -> LocationFilterAdapter.this.onItemClick(pos, holder, v));
    }

    private void onCheckChanged(int pos, CompoundButton buttonView, boolean isChecked) {
        if(listener != null) {
            listener.onFilterChanged(filters.get(pos), isChecked);
        }
    }

    /**
     * Toggles from the selectedFilters membership, not from the checkbox state. Example: if the
     * label is already selected, the box is set unchecked with the listener detached, so
     * onCheckChanged does not also fire, and the listener gets a single call with false. With no
     * listener, a row tap does nothing.
     */
    private void onItemClick(int pos, ViewHolder holder, View v) {
        if(listener != null) {
            boolean checked = selectedFilters.contains(filters.get(pos).getLabel());
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(!checked);
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> LocationFilterAdapter.this.onCheckChanged(pos, buttonView, isChecked));
            listener.onFilterChanged(filters.get(pos), !checked);
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Clears any filters that had been selected and refreshes the checkboxes
     */
    public void clearSelection() {
        // Rebinding every row against the now empty list unchecks every box without calling the
        // listener, because bind detaches it first.
        if(selectedFilters != null) {
            selectedFilters.clear();
            notifyDataSetChanged();
        }
    }
}
