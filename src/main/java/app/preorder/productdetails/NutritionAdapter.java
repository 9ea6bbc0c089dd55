/*
 * Displays a product's nutrition data as a two-level list. The outer adapter binds one
 * ProductNutritionInformation per row, which shows a title and holds a nested RecyclerView.
 * onCreateViewHolder attaches a fresh NutrientAdapter to each outer row once. onBindViewHolder
 * then hands the current item's nutrient list to that nested adapter through submitList. The inner
 * adapter shows each nutrient's name and value with a divider between rows. One ThemeStyler is
 * shared by the outer adapter and every inner one, and all theming is applied when holders are
 * created, not on each bind.
 */
package app.preorder.productdetails;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.judo.util.AppExtensionsKt;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.dorvono.peppersdk.model.menu.ProductNutritionInformation;

import kotlin.jvm.internal.Intrinsics;

public final class NutritionAdapter extends DiffListAdapter<ProductNutritionInformation, NutritionAdapter.NutritionViewHolder> {
    /**
     * Theme source, also handed to every nested NutrientAdapter so that both levels share one
     * style.
     */
    public final ThemeStyler uiDecorator;

    /**
     * Inner adapter for the nutrient rows of a single nutrition entry; each instance belongs to
     * one outer row's RecyclerView.
     */
    public static final class NutrientAdapter extends DiffListAdapter<ProductNutritionInformation.NutrientInfo, NutrientAdapter.NutrientViewHolder> {
        public final ThemeStyler uiDecorator;

        public static final class NutrientViewHolder extends BindingViewHolder {
            public NutrientViewHolder(int layoutId, ViewGroup viewGroup) {
                super(layoutId, viewGroup);
                Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            }
        }

        public NutrientAdapter(ThemeStyler themeStyler) {
            // first constructor argument left at its default
            super(null, 1, null);
            Intrinsics.checkParameterIsNotNull(themeStyler, "uiDecorator");
            this.uiDecorator = themeStyler;
        }

        @Override
        public void onBindViewHolder(NutrientViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // The item is fetched by the holder's current adapter position rather than by the
            // position argument.
            ProductNutritionInformation.NutrientInfo item = getItem(holder.getAdapterPosition());
            View view = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            TextView titleView = (DefaultFontTextView) view.findViewById(ResourceIds.title);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "itemView.title");
            Intrinsics.checkExpressionValueIsNotNull(item, "item");
            titleView.setText(item.getNutrient());
            View view2 = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
            TextView valueView = (DefaultFontTextView) view2.findViewById(ResourceIds.value);
            Intrinsics.checkExpressionValueIsNotNull(valueView, "itemView.value");
            valueView.setText(item.getValue());
            View view3 = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
            // For example, with three nutrients the rows at positions 0 and 1 show a divider and
            // the row at position 2 hides it.
            View divider = view3.findViewById(ResourceIds.divider);
            Intrinsics.checkExpressionValueIsNotNull(divider, "itemView.divider");
            // no divider after the last row
            AppExtensionsKt.setVisible(divider, holder.getAdapterPosition() < getItemCount() - 1);
        }

        @Override
        public NutrientViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            // Title and value text are styled once here, because the styling depends only on the
            // theme and not on the bound item.
            NutrientViewHolder nutrientViewHolder = new NutrientViewHolder(R.layout.nutrition_value_item, viewGroup);
            ThemeStyler themeStyler = this.uiDecorator;
            View view = nutrientViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            themeStyler.styleTextAndLinks((DefaultFontTextView) view.findViewById(ResourceIds.title));
            ThemeStyler themeStyler2 = this.uiDecorator;
            View view2 = nutrientViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
            themeStyler2.styleTextAndLinks((DefaultFontTextView) view2.findViewById(ResourceIds.value));
            View view3 = nutrientViewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
            View divider = view3.findViewById(ResourceIds.divider);
            TemplatedUiSettings uiSettings = this.uiDecorator.getUiSettings();
            Intrinsics.checkExpressionValueIsNotNull(uiSettings, "uiDecorator.uiSettings");
            // Divider lines take the theme's anchor text colour.
            divider.setBackgroundColor(uiSettings.getAnchorTextColour());
            return nutrientViewHolder;
        }
    }

    public static final class NutritionViewHolder extends BindingViewHolder {
        public NutritionViewHolder(int layoutId, ViewGroup viewGroup) {
            super(layoutId, viewGroup);
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        }
    }

    /**
     * The theme styler is stored and later passed to each nested adapter created in
     * onCreateViewHolder.
     */
    public NutritionAdapter(ThemeStyler themeStyler) {
        // first constructor argument left at its default
        super(null, 1, null);
        Intrinsics.checkParameterIsNotNull(themeStyler, "uiDecorator");
        this.uiDecorator = themeStyler;
    }

    @Override
    public void onBindViewHolder(NutritionViewHolder nutritionViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(nutritionViewHolder, "holder");
        // The item is looked up by the holder's adapter position, and its title is set before the
        // nested list is updated.
        ProductNutritionInformation productNutritionInformation = getItem(nutritionViewHolder.getAdapterPosition());
        View view = nutritionViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        DefaultFontTextView defaultFontTextView = (DefaultFontTextView) view.findViewById(ResourceIds.nutritionText);
        Intrinsics.checkExpressionValueIsNotNull(defaultFontTextView, "itemView.nutritionText");
        Intrinsics.checkExpressionValueIsNotNull(productNutritionInformation, "item");
        defaultFontTextView.setText(productNutritionInformation.getTitle());
        View view2 = nutritionViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(ResourceIds.nutritionValuesRv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "itemView.nutritionValuesRv");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Any adapter other than a NutrientAdapter is treated as missing; in that case the
        // nutrients are not submitted and the nested list keeps its previous contents.
        if (!(adapter instanceof NutrientAdapter)) {
            adapter = null;
        }
        NutrientAdapter nutrientAdapter = (NutrientAdapter) adapter;
        if (nutrientAdapter != null) {
            nutrientAdapter.submitList(productNutritionInformation.getNutrientsInfo());
        }
    }

    @Override
    public NutritionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // Styling happens once per holder, and the nested adapter created below is reused on every
        // later bind of this holder.
        NutritionViewHolder nutritionViewHolder = new NutritionViewHolder(R.layout.nutrition_item, viewGroup);
        ThemeStyler themeStyler = this.uiDecorator;
        View view = nutritionViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        themeStyler.styleTextAndLinks((DefaultFontTextView) view.findViewById(ResourceIds.nutritionText));
        View view2 = nutritionViewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(ResourceIds.nutritionValuesRv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "itemView.nutritionValuesRv");
        // onBindViewHolder relies on this adapter being present; if the nested list's adapter is
        // replaced, later binds skip their nutrient update.
        recyclerView.setAdapter(new NutrientAdapter(this.uiDecorator));
        return nutritionViewHolder;
    }
}
