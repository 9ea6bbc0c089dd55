/*
 * Shows location summaries as list rows through a diffing list adapter. Each row shows the title,
 * the address with an optional distance, a star when favouritePredicate accepts the location, and
 * a background that alternates between rows. submitLocations passes the new list to submitList,
 * and diffCallback decides which rows changed. A row tap sends the bound summary to
 * itemClickListener, if one is set.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationslist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DiffUtil;

import butterknife.BindView;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.LocationSummary;

import app.ui.adapter.DiffListAdapter;
import app.ui.adapter.BindingViewHolder;
import app.module.ui.ThemeStyler;
import app.util.LocationUtils;
import app.net.function.Converter;

import java.util.List;
import java.util.Locale;

public class LocationsAdapter extends DiffListAdapter<LocationSummary, LocationsAdapter.ViewHolder> {

    public LocationClickListener itemClickListener;
    public final ThemeStyler themer;
    public final Converter<LocationSummary, Boolean> favouritePredicate;

    /**
     * Rows are matched by id, null-safe, and redrawn only when equals reports a difference, so an
     * edited location with the same id is rebound in place.
     */
    public static final DiffUtil.ItemCallback<LocationSummary> diffCallback = new DiffUtil.ItemCallback<LocationSummary>() {
        @Override
        public boolean areContentsTheSame(LocationSummary oldItem, LocationSummary newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(LocationSummary oldItem, LocationSummary newItem) {
            return TextUtils.equals(oldItem.getId(), newItem.getId());
        }
    };

    public LocationsAdapter(ThemeStyler themer, Converter<LocationSummary, Boolean> converter) {

        super(diffCallback);

        this.themer = themer;
        this.favouritePredicate = converter;
    }

    public void setItemClickListener(LocationClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends BindingViewHolder {
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.address)
        public TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final LocationSummary data = getItem(holder.getAdapterPosition());

        final Context context = holder.itemView.getContext();
        final Resources res = context.getResources();

        String nfo = data.getAddress();
        if (data.getDistance() != null) {
            // %.0f rounds to a whole number in the default locale. Example: address "1 High St"
            // with a localized distance of 2.4 gives "1 High St | 2" followed by the distance unit
            // string.
            nfo = String.format(Locale.getDefault(), "%s | %.0f%s", nfo, LocationUtils.getDistanceLocalized(context, data), context.getResources().getString(R.string.region_distanceUnit));
        }
        holder.address.setText(nfo);
        holder.title.setText(data.getTitle());


        // The star is tinted to match the text colour and placed to the right of the title with 10
        // px padding.
        if (favouritePredicate.convert(data)) {
            final Drawable icon = ResourcesCompat.getDrawable(res, R.mipmap.stock_favourite_star, context.getTheme());
            holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, themer.tintDrawableWithText(icon), null);
            holder.title.setCompoundDrawablePadding(10);
        } else {
            // Clears the star from a recycled row that showed it for an earlier favourite.
            holder.title.setCompoundDrawables(null, null, null, null);
        }

        // Even positions use the primary colour; odd positions blend it 10% toward gray (ratio 0.1
        // keeps 90% of the primary).
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(themer.getPrimaryColor());
        } else {
            holder.itemView.setBackgroundColor(ColorUtils.blendARGB(themer.getPrimaryColor(), Color.GRAY, 0.1f));
        }


        // The listener captures the summary bound now and is replaced on every bind, so a recycled
        // row reports its current item.
        holder.setOnClickListener(v -> LocationsAdapter.this.onItemClick(data, v));
    }

    private void onItemClick(LocationSummary data, View v) {
        if (itemClickListener != null) {
            itemClickListener.onLocationClick(data);
        }
    }

    /**
     * Text styling is applied once per holder here, not on every bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View baseView = inflater.inflate(R.layout.locations_list_item, parent, false);

        final ViewHolder holder = new ViewHolder(baseView);
        themer.styleTextAndLinks(holder.title);
        themer.styleTextAndLinks(holder.address);
        return holder;
    }

    public interface LocationClickListener {
        void onLocationClick(LocationSummary summary);
    }

    public void submitLocations(List<LocationSummary> locations) {
        submitList(locations);
    }
}
