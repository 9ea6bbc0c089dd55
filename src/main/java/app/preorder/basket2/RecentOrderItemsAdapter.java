/*
 * Shows the items of a recent order as list rows, each with a title, a modifier summary, a line
 * price, an optional quantity badge and a checkbox. onCreateViewHolder builds an ItemViewHolder
 * and styles it once through the ThemeStyler. onBindViewHolder fills that holder from the
 * item/flag pair at its position. Row taps are passed back through the onItemClicked function
 * given to the constructor, and the caller decides what a tap changes.
 */
package app.preorder.basket2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.judo.util.AppExtensionsKt;
import app.filter.model.OrderHelper;
import app.filter.model.RecentOrder.RecentOrderItem;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.placeholder.Placeholder;
import app.util.CurrencyFormatter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each row is a recent-order item with a Boolean that sets its checkbox. Rows are diffed with
 * DIFF_CALLBACK, so setItems rebinds only rows whose item or flag changed.
 */
public final class RecentOrderItemsAdapter extends DiffListAdapter<Pair<? extends RecentOrderItem, ? extends Boolean>, RecentOrderItemsAdapter.ItemViewHolder> {
    /**
     * Styler used only while creating holders, for theme text, checkbox and divider colours.
     */
    public final ThemeStyler uiDecorator;
    /**
     * Receives the tapped row's item; the click listener set on each bind invokes it.
     */
    public final Function1<RecentOrderItem, Unit> onItemClicked;

    /**
     * Static accessor the anonymous click listener in onBindViewHolder uses to reach
     * onItemClicked.
     */
    public static final Function1 getOnItemClicked(RecentOrderItemsAdapter adapter) {
        return adapter.onItemClicked;
    }

    public static final Companion Companion = new Companion(null);

    public static final DiffUtil.ItemCallback DIFF_CALLBACK = new DiffUtil.ItemCallback<Pair<RecentOrderItem, Boolean>>() {
        // Same contents when the item (product and quantity) and the checked state are unchanged
        @Override
        public boolean areContentsTheSame(Pair<RecentOrderItem, Boolean> oldItem, Pair<RecentOrderItem, Boolean> newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Pair equality calls equals on both the item and the Boolean, so a changed check flag
            // alone makes the contents differ and the row is rebound.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        // Same item when both rows hold the same product
        @Override
        public boolean areItemsTheSame(Pair<RecentOrderItem, Boolean> oldItem, Pair<RecentOrderItem, Boolean> newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Identity rests on the product id alone, so a row whose quantity or flag changes is
            // updated in place rather than removed and reinserted.
            return Intrinsics.areEqual(oldItem.getFirst().getProduct().getId(), newItem.getFirst().getProduct().getId());
        }
    };

    /**
     * Holds the row's views, looked up once here so binding never searches the hierarchy again;
     * every lookup is checked non-null, so a layout missing any of these ids throws on creation.
     */
    public static final class ItemViewHolder extends BindingViewHolder {
        public final TextView titleView;
        public final TextView modifiersView;
        public final TextView priceView;
        public final TextView quantityView;
        public final CheckBox checkBox;
        public final View divider;

        public final CheckBox getCheckBox() {
            return this.checkBox;
        }

        public final View getDivider() {
            return this.divider;
        }

        public final TextView getModifiersView() {
            return this.modifiersView;
        }

        public final TextView getPriceView() {
            return this.priceView;
        }

        public final TextView getQuantityView() {
            return this.quantityView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public ItemViewHolder(ViewGroup parentView) {
            // The row layout id and parent go to the base holder, which provides the itemView that
            // every lookup below searches.
            super(R.layout.rv_item_recent_order_item, parentView);
            Intrinsics.checkNotNullParameter(parentView, "parentView");
            View titleRoot = this.itemView;
            Intrinsics.checkNotNullExpressionValue(titleRoot, "itemView");
            DefaultFontTextView titleTv = (DefaultFontTextView) titleRoot.findViewById(ResourceIds.productTitleTv);
            // Throws if the layout lacks this view; the same check guards each lookup that
            // follows.
            Intrinsics.checkNotNullExpressionValue(titleTv, "itemView.productTitleTv");
            this.titleView = titleTv;
            View modifiersRoot = this.itemView;
            Intrinsics.checkNotNullExpressionValue(modifiersRoot, "itemView");
            DefaultFontTextView modifiersTv = (DefaultFontTextView) modifiersRoot.findViewById(ResourceIds.productModifiersTv);
            Intrinsics.checkNotNullExpressionValue(modifiersTv, "itemView.productModifiersTv");
            this.modifiersView = modifiersTv;
            View priceRoot = this.itemView;
            Intrinsics.checkNotNullExpressionValue(priceRoot, "itemView");
            DefaultFontTextView priceTv = (DefaultFontTextView) priceRoot.findViewById(ResourceIds.priceTv);
            Intrinsics.checkNotNullExpressionValue(priceTv, "itemView.priceTv");
            this.priceView = priceTv;
            View quantityRoot = this.itemView;
            Intrinsics.checkNotNullExpressionValue(quantityRoot, "itemView");
            DefaultFontTextView quantityTv = (DefaultFontTextView) quantityRoot.findViewById(ResourceIds.quantityTv);
            Intrinsics.checkNotNullExpressionValue(quantityTv, "itemView.quantityTv");
            this.quantityView = quantityTv;
            View checkBoxRoot = this.itemView;
            Intrinsics.checkNotNullExpressionValue(checkBoxRoot, "itemView");
            CheckBox checkBox = (CheckBox) checkBoxRoot.findViewById(ResourceIds.checkbox);
            Intrinsics.checkNotNullExpressionValue(checkBox, "itemView.checkbox");
            this.checkBox = checkBox;
            View dividerRoot = this.itemView;
            Intrinsics.checkNotNullExpressionValue(dividerRoot, "itemView");
            View dividerView = dividerRoot.findViewById(ResourceIds.divider);
            Intrinsics.checkNotNullExpressionValue(dividerView, "itemView.divider");
            this.divider = dividerView;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * DIFF_CALLBACK is handed to the base list adapter. The cast narrows a callback that accepts
     * any supertype of RecentOrderItem, which holds because it is only ever invoked with a
     * RecentOrderItem.
     */
    public RecentOrderItemsAdapter(ThemeStyler uiDecorator, Function1<? super RecentOrderItem, Unit> onItemClicked) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        Intrinsics.checkNotNullParameter(onItemClicked, "onItemClicked");
        this.uiDecorator = uiDecorator;
        this.onItemClicked = (Function1<RecentOrderItem, Unit>) onItemClicked;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Reads the pair at the holder's current adapter position; first is the item, second is
        // its checked flag.
        Pair item = (Pair) getItem(holder.getAdapterPosition());
        final RecentOrderItem recentOrderItem = (RecentOrderItem) item.getFirst();

        boolean enabled = ((Boolean) item.getSecond()).booleanValue();
        TextView titleView = holder.getTitleView();
        // Falls back to the product name when no display name is set.
        String r = recentOrderItem.getProduct().getDisplayName();
        if (r == null) {
            r = recentOrderItem.getProduct().getName();
        }
        titleView.setText(r);
        TextView modifiersView = holder.getModifiersView();
        OrderHelper orderHelper = OrderHelper.INSTANCE;
        // Modifier text is OrderHelper's summary built from the product.
        modifiersView.setText(orderHelper.buildModifierSummary(recentOrderItem.getProduct()));
        TextView priceView = holder.getPriceView();
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "holder.itemView.resources");
        // Line total is unit price times quantity, e.g. 2.5 × 3 = 7.5, formatted with cents using
        // the row's resources.
        priceView.setText(CurrencyFormatter.formatAmountWithCents(resources, recentOrderItem.getProduct().getPrice() * ((double) recentOrderItem.getQuantity())));
        // The badge appears only for multiples; a quantity of 1 or less shows no count.
        if (recentOrderItem.getQuantity() > 1) {
            TextView quantityView = holder.getQuantityView();
            Context context = holder.itemView.getContext();
            Object[] objArr = new Object[1];
            Placeholder.Companion companion = Placeholder.companion;
            objArr[0] = companion.withCount(Integer.valueOf(recentOrderItem.getQuantity()));
            quantityView.setText(context.getString(R.string.counter_placeholder, objArr));
            AppExtensionsKt.setVisible(holder.getQuantityView(), true);
        } else {
            // Text is cleared as well as hidden because holders are recycled and would otherwise
            // keep an earlier row's count.
            holder.getQuantityView().setText(null);
            AppExtensionsKt.setVisible(holder.getQuantityView(), false);
        }
        // Checkbox state is set from the pair's flag on every bind, so it follows whatever list
        // was last submitted.
        holder.getCheckBox().setChecked(enabled);
        // Divider shows under every row except the last: with 3 rows, positions 0 and 1 show it,
        // and position 2 hides it because 2 < 2 is false.
        AppExtensionsKt.setVisible(holder.getDivider(), holder.getAdapterPosition() < getItemCount() - 1);
        // A fresh listener is attached on each bind so a recycled row reports the item it now
        // shows, not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                RecentOrderItemsAdapter.getOnItemClicked(RecentOrderItemsAdapter.this).invoke(recentOrderItem);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Styling is applied once per holder here rather than on each bind, since it depends only
        // on the theme and not on row data.
        ItemViewHolder holder = new ItemViewHolder(parent);
        this.uiDecorator.styleTextAndLinks(holder.getTitleView());
        this.uiDecorator.styleTextAndLinks(holder.getModifiersView());
        this.uiDecorator.styleTextAndLinks(holder.getPriceView());
        this.uiDecorator.styleTextAndLinks(holder.getQuantityView());
        this.uiDecorator.styleCompoundButton(holder.getCheckBox());
        View divider = holder.getDivider();
        TemplatedUiSettings uiSettings = this.uiDecorator.getUiSettings();
        Intrinsics.checkNotNullExpressionValue(uiSettings, "uiDecorator.uiSettings");
        // The divider takes the theme's anchor text colour.
        divider.setBackgroundColor(uiSettings.getAnchorTextColour());
        return holder;
    }
}
