/*
 * Lists a product's variants, one row each with the name, the formatted price and a radio button.
 * Unavailable variants are drawn at 0.6 alpha and get no click listener, while a click on an
 * available row passes its Product to onItemPicked. The checked row is the one whose id equals
 * selectedId. setSelectedId rebinds every row only when the id actually changes, and setSelectable
 * shows or hides the radio button on all rows. submitList rebuilds the id-to-price map from the
 * incoming list before handing the list to the base adapter.
 */
package app.preorder.productdetails;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.judo.util.AppExtensionsKt;
import app.pepper.events.menu.Product;
import app.module.ui.ThemeStyler;
import app.util.CurrencyFormatter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class VariantAdapter extends DiffListAdapter<Product, VariantAdapter.VariantViewHolder> {
    /**
     * Callback invoked with the tapped Product; it is reached from the click listener through the
     * static getOnItemPicked accessor.
     */
    public final Function1<Product, Unit> onItemPicked;
    /**
     * Map from variant id to price, cleared and refilled on each submitList.
     */
    public final Map<String, Double> pricesById;
    public boolean selectable;
    /**
     * While this is null, only an item whose id is also null counts as selected.
     */
    public String selectedId;
    public final ThemeStyler uiDecorator;

    public static final class VariantViewHolder extends BindingViewHolder {
        public final CompoundButton checkBox;
        public final TextView nameView;
        public final TextView priceView;

        /**
         * The three child views are looked up once here, so binding reuses these references
         * instead of searching the view tree again.
         */
        public VariantViewHolder(ViewGroup viewGroup) {
            super(R.layout.rv_item_inline_product_variant, viewGroup);
            Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
            View view = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
            TextView textView = (DefaultFontTextView) view.findViewById(ResourceIds.nameTv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.nameTv");
            this.nameView = textView;
            View view2 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
            TextView textView2 = (DefaultFontTextView) view2.findViewById(ResourceIds.priceTv);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "itemView.priceTv");
            this.priceView = textView2;
            View view3 = this.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
            // The checkbox view is a RadioButton, stored under the wider CompoundButton type used
            // for styling and checked state.
            RadioButton radioButton = (RadioButton) view3.findViewById(ResourceIds.checkbox);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "itemView.checkbox");
            this.checkBox = radioButton;
        }

        public final CompoundButton getCheckBox() {
            return this.checkBox;
        }

        public final TextView getPriceView() {
            return this.priceView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }

    @SuppressWarnings("unchecked")
    public VariantAdapter(ThemeStyler themeStyler, boolean selectable, Function1<? super Product, Unit> onItemPicked) {
        // first constructor argument left at its default
        super(null, 1, null);
        Intrinsics.checkParameterIsNotNull(themeStyler, "uiDecorator");
        Intrinsics.checkParameterIsNotNull(onItemPicked, "onItemPicked");
        this.uiDecorator = themeStyler;
        // The cast only narrows the accepted argument type; the callback is only ever invoked with
        // Product items.
        this.onItemPicked = (Function1<Product, Unit>) onItemPicked;
        this.pricesById = new LinkedHashMap<>();
        this.selectable = selectable;
    }

    /**
     * Static accessor the anonymous click listener uses to reach the callback of its enclosing
     * adapter.
     */
    public static final Function1<Product, Unit> getOnItemPicked(VariantAdapter adapter) {
        return adapter.onItemPicked;
    }

    @Override
    public void submitList(List<Product> list) {
        // Clearing first means a null list leaves the map empty rather than holding stale prices.
        this.pricesById.clear();
        if (list != null) {
            // Each product becomes an (id, price) pair; for example, A at 2.5 and B at 3.0 produce
            // {A=2.5, B=3.0}.
            Collection pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (Product product : list) {
                pairs.add(TuplesKt.to(product.getId(), Double.valueOf(product.getPrice())));
            }
            // Pairs are put into the map in list order, so if an id appears twice the later price
            // is the one kept.
            MapsKt.toMap(pairs, this.pricesById);
        }
        super.submitList(list);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the String hash of the product id widened to long, so two distinct ids
        // with the same hash share one item id.
        Product product = getItem(position);
        Intrinsics.checkExpressionValueIsNotNull(product, "getItem(position)");
        return (long) product.getId().hashCode();
    }

    @Override
    public void onBindViewHolder(VariantViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View view = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        Resources resources = view.getResources();
        // Declared final so the click listener below captures this row's product.
        final Product item = getItem(holder.getAdapterPosition());
        TextView nameView = holder.getNameView();
        Intrinsics.checkExpressionValueIsNotNull(item, "item");
        nameView.setText(item.getName());
        boolean isSelected = Intrinsics.areEqual(this.selectedId, item.getId());
        // unavailable variants are shown dimmed
        float alpha;
        if (item.isAvailable()) {
            alpha = 1.0F;
        } else {
            alpha = 0.6F;
        }
        holder.getNameView().setAlpha(alpha);
        holder.getPriceView().setAlpha(alpha);
        holder.getCheckBox().setAlpha(alpha);
        TextView priceView = holder.getPriceView();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        priceView.setText(CurrencyFormatter.formatAmount(resources, item.getPrice()));
        // When rows are not selectable the button is only hidden, and its checked state is left as
        // it was.
        if (!this.selectable) {
            AppExtensionsKt.setVisible(holder.getCheckBox(), false);
        } else {
            AppExtensionsKt.setVisible(holder.getCheckBox(), true);
            holder.getCheckBox().setChecked(isSelected);
        }
        // Unavailable rows clear their listener so that a recycled holder does not keep a previous
        // item's click action.
        if (item.isAvailable()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    Function1<Product, Unit> listener = VariantAdapter.getOnItemPicked(VariantAdapter.this);
                    Intrinsics.checkExpressionValueIsNotNull(item, "item");
                    listener.invoke(item);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public VariantViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        VariantViewHolder variantViewHolder = new VariantViewHolder(viewGroup);
        // Theme styling is applied once per holder at creation, not on every bind.
        this.uiDecorator.styleTextAndLinks(variantViewHolder.getNameView());
        this.uiDecorator.styleTextAndLinks(variantViewHolder.getPriceView());
        this.uiDecorator.styleCompoundButton(variantViewHolder.getCheckBox());
        return variantViewHolder;
    }

    /**
     * Requires a non-null id, whereas setSelectedId also accepts null, which deselects every row
     * whose id is non-null.
     */
    public final void selectById(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        setSelectedId(id);
    }

    public final void setSelectedId(String selectedId) {
        // Nothing is redrawn when the id is unchanged. Otherwise every position is refreshed
        // because the previously checked row's position is not tracked; with 5 items the range is
        // 0 to 5.
        if (!Intrinsics.areEqual(this.selectedId, selectedId)) {
            this.selectedId = selectedId;
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Full rebind so that every row's button visibility matches the new flag.
        notifyDataSetChanged();
    }
}
