/*
 * Renders SelectableLocation rows in a RecyclerView list, one locations_list_item per location,
 * showing its title and its address with the distance appended when known. DiffCallback lets list
 * updates rebind only rows whose id, selection or distance changed. Holders are styled once
 * through the ThemeStyler when created. Each bind then sets the text, the click handler and the
 * selected or unselected colours from the theme's TemplatedUiSettings. A click passes the row's
 * LocationSummary to the listener given at construction.
 */
package app.locations.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.dorvono.peppersdk.model.locations.LocationSummary;

import app.support.ResourceIds;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.util.LocationUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class SelectableLocationAdapter extends DiffListAdapter<SelectableLocation, SelectableLocationAdapter.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    public static final DiffCallback DIFF_CALLBACK = new DiffCallback();
    public final ThemeStyler uiDecorator;
    public final Function1<LocationSummary, Unit> onItemClickListener;
    public final TemplatedUiSettings uiSettings;

    public static final class DiffCallback extends DiffUtil.ItemCallback<SelectableLocation> {
        // Same contents: same selection state and same distance
        @Override
        public boolean areContentsTheSame(SelectableLocation selectableLocation, SelectableLocation selectableLocation2) {
            Intrinsics.checkNotNullParameter(selectableLocation, "oldItem");
            Intrinsics.checkNotNullParameter(selectableLocation2, "newItem");
            // Title and address are not compared, so a change to them alone does not rebind the
            // row while the id, selection and distance stay the same. A null distance on both
            // sides still counts as equal.
            return selectableLocation.isSelected() == selectableLocation2.isSelected() && Intrinsics.areEqual(selectableLocation.getLocation().getDistance(), selectableLocation2.getLocation().getDistance());
        }

        // Same item: same location id
        @Override
        public boolean areItemsTheSame(SelectableLocation selectableLocation, SelectableLocation selectableLocation2) {
            Intrinsics.checkNotNullParameter(selectableLocation, "oldItem");
            Intrinsics.checkNotNullParameter(selectableLocation2, "newItem");
            // Rows are matched by location id, so a row whose selection flips counts as the same
            // item changed rather than one removed and another added.
            return Intrinsics.areEqual(selectableLocation.getLocation().getId(), selectableLocation2.getLocation().getId());
        }
    }

    public static final class ViewHolder extends BindingViewHolder {
        public final TextView titleView;
        public final TextView addressView;

        /**
         * Passes the locations_list_item layout and the parent to BindingViewHolder, then caches
         * the title and address views so binding needs no lookups. A layout lacking either id, or
         * holding a view of another type there, fails here.
         */
        public ViewHolder(ViewGroup viewGroup) {
            super(R.layout.locations_list_item, viewGroup);
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View view = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            DefaultFontTextView defaultFontTextView = (DefaultFontTextView) view.findViewById(ResourceIds.title);
            Intrinsics.checkNotNullExpressionValue(defaultFontTextView, "itemView.title");
            this.titleView = defaultFontTextView;
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            DefaultFontTextView defaultFontTextView2 = (DefaultFontTextView) view2.findViewById(ResourceIds.address);
            Intrinsics.checkNotNullExpressionValue(defaultFontTextView2, "itemView.address");
            this.addressView = defaultFontTextView2;
        }

        public final TextView getAddressView() {
            return this.addressView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * The ThemeStyler must not be null, and its TemplatedUiSettings are fetched once here for all
     * later binds. The click listener may be null, in which case clicking a row does nothing.
     */
    public SelectableLocationAdapter(ThemeStyler themeStyler, Function1<? super LocationSummary, Unit> onItemClickListener) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(themeStyler, "uiDecorator");
        this.uiDecorator = themeStyler;
        this.onItemClickListener = (Function1<LocationSummary, Unit>) onItemClickListener;
        TemplatedUiSettings theme = themeStyler.getUiSettings();
        this.uiSettings = theme;
    }

    public static final Function1 getOnItemClickListener(SelectableLocationAdapter adapter) {
        return adapter.onItemClickListener;
    }

    @Override
    public long getItemId(int i) {
        // Derives the row id from the location id's hashCode, so a location keeps the same row id
        // across list updates.
        return getItem(i).getLocation().getId().hashCode();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The item is read at the holder's current adapter position, not at the position argument.
        int adapterPosition = viewHolder.getAdapterPosition();
        SelectableLocation selectableLocation = getItem(adapterPosition);
        final LocationSummary locationSummary = selectableLocation.getLocation();
        viewHolder.getTitleView().setText(locationSummary.getTitle());
        TextView addressView = viewHolder.getAddressView();
        Double distance = locationSummary.getDistance();
        String address;
        // With a distance, the line becomes the address, a bar, the localized distance rounded to
        // no decimals, then the region_distanceUnit string. For example, a localized distance of
        // 2.6 gives "<address> | 3" followed by that unit. Without a distance, only the address is
        // shown.
        if (distance != null) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            Object[] objArr = new Object[3];
            objArr[0] = locationSummary.getAddress();
            View view = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "holder.itemView.context");
            objArr[1] = LocationUtils.getDistanceLocalized(context, locationSummary);
            View unitView = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(unitView, "holder.itemView");
            objArr[2] = unitView.getContext().getString(R.string.region_distanceUnit);
            address = String.format("%s | %.0f%s", Arrays.copyOf(objArr, 3));
            Intrinsics.checkNotNullExpressionValue(address, "java.lang.String.format(format, *args)");
        } else {
            address = locationSummary.getAddress();
        }
        addressView.setText(address);
        // A fresh listener is set on each bind because holders are recycled. It captures this
        // row's LocationSummary, so a reused holder reports the location it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1 listener = SelectableLocationAdapter.getOnItemClickListener(SelectableLocationAdapter.this);
                if (listener != null) {
                    listener.invoke(locationSummary);
                }
            }
        });
        View itemView = viewHolder.itemView;
        TemplatedUiSettings templatedUiSettings = this.uiSettings;
        // The background is 0, which is transparent, unless the row is selected, when it takes the
        // primary action background colour. Setting it on every bind clears any highlight a
        // recycled holder still carries.
        int color = 0;
        if (selectableLocation.isSelected()) {
            Intrinsics.checkNotNullExpressionValue(templatedUiSettings, "uiSettings");
            color = templatedUiSettings.getPrimaryActionBackgroundColour();
        }
        itemView.setBackgroundColor(color);
        TextView titleView = viewHolder.getTitleView();
        // Title and address take the primary action text colour on a selected row and the anchor
        // text colour otherwise. Both branches set a value, so a recycled holder keeps no earlier
        // colour.
        if (selectableLocation.isSelected()) {
            Intrinsics.checkNotNullExpressionValue(templatedUiSettings, "uiSettings");
            color = templatedUiSettings.getPrimaryActionTextColour();
        } else {
            Intrinsics.checkNotNullExpressionValue(templatedUiSettings, "uiSettings");
            color = templatedUiSettings.getAnchorTextColour();
        }
        titleView.setTextColor(color);
        TextView addressTextView = viewHolder.getAddressView();
        if (selectableLocation.isSelected()) {
            Intrinsics.checkNotNullExpressionValue(this.uiSettings, "uiSettings");
            color = uiSettings.getPrimaryActionTextColour();
        } else {
            Intrinsics.checkNotNullExpressionValue(this.uiSettings, "uiSettings");
            color = uiSettings.getAnchorTextColour();
        }
        addressTextView.setTextColor(color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ViewHolder viewHolder = new ViewHolder(viewGroup);
        // Theme styling runs once per new holder: link styling on the title, text-and-link styling
        // on the address. The bind step then sets their text colours on every pass.
        this.uiDecorator.styleLinks(viewHolder.getTitleView());
        this.uiDecorator.styleTextAndLinks(viewHolder.getAddressView());
        return viewHolder;
    }
}
