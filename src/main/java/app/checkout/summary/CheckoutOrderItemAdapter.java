/*
 * Shows CheckoutOrderItem rows in a list, one view holder per row with counter, name, price and
 * modifier text views. Holders are styled once when created and filled on each bind. Because
 * holders are recycled, every bind writes or clears each view and the click state, so nothing is
 * left over from a previous row. The optional click callback receives the item at the holder's
 * position at the moment of the click.
 */
package app.checkout.summary;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.placeholder.Placeholder;
import app.module.ui.ThemeStyler;
import app.support.ResourceIds;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.judo.util.AppExtensionsKt;
import app.util.CurrencyFormatter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CheckoutOrderItemAdapter extends DiffListAdapter<CheckoutOrderItem, CheckoutOrderItemAdapter.OrderItemViewHolder> {
    /**
     * Theme helper applied to every text view when a holder is created.
     */
    public final ThemeStyler uiDecorator;
    /**
     * May be null; a null callback leaves rows non-clickable.
     */
    public final Function1<CheckoutOrderItem, Unit> onItemClick;

    public CheckoutOrderItemAdapter(final ThemeStyler uiDecorator, final Function1<? super CheckoutOrderItem, Unit> onItemClick) {
        // Calls the base constructor's default-argument form, so the base class picks its own
        // value for the first parameter.
        super(null, 1, (DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(uiDecorator, "uiDecorator");
        this.uiDecorator = uiDecorator;
        this.onItemClick = (Function1)onItemClick;
    }

    // Accessors used by the click listener created in onBindViewHolder
    public static final CheckoutOrderItem getItemAt(CheckoutOrderItemAdapter adapter, int position) {
        return adapter.getItem(position);
    }

    public static final Function1 getOnItemClick(CheckoutOrderItemAdapter adapter) {
        return adapter.onItemClick;
    }

    @NotNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NotNull final ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final CheckoutOrderItemAdapter.OrderItemViewHolder holder = new CheckoutOrderItemAdapter.OrderItemViewHolder(parent);
        // Styling happens here rather than in onBindViewHolder, so it runs once per holder instead
        // of on every rebind.
        ThemeStyler styler = this.uiDecorator;
        TextView view = holder.getCounterTv();
        styler.styleTextAndLinks(view);
        styler = this.uiDecorator;
        view = holder.getProductNameTv();
        styler.styleTextAndLinks(view);
        styler = this.uiDecorator;
        view = holder.getPriceTv();
        styler.styleTextAndLinks(view);
        styler = this.uiDecorator;
        view = holder.getProductModifiersTv();
        styler.styleTextAndLinks(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull OrderItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item is looked up by the holder's current adapter position rather than by the
        // position argument.
        final CheckoutOrderItem it = this.getItem(holder.getAdapterPosition());
        // The counter label is only filled for a positive quantity; zero or negative quantities
        // clear it.
        if (it.getQuantity() > 0) {
            TextView counterView = holder.getCounterTv();
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            // Passes the quantity through the placeholder helper and formats the result into the
            // counter_placeholder string resource.
            String counterText = itemView.getContext().getString(R.string.counter_placeholder, new Object[]{Placeholder.companion.withCount(Integer.valueOf(it.getQuantity()))});
            counterView.setText((CharSequence)counterText);
        } else {
            // Clearing matters because a recycled holder would otherwise keep the previous row's
            // count.
            holder.getCounterTv().setText((CharSequence)null);
        }

        holder.getProductNameTv().setText((CharSequence)it.getTitle());
        TextView priceView = holder.getPriceTv();
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        Resources resources = itemView.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "holder.itemView.resources");
        String priceText = CurrencyFormatter.formatAmountWithCents(resources, it.getPrice());
        priceView.setText((CharSequence)priceText);
        holder.getProductModifiersTv().setText((CharSequence)it.getSubtitle());
        TextView modifiersView = holder.getProductModifiersTv();
        CharSequence modifiersText = holder.getProductModifiersTv().getText();
        Intrinsics.checkNotNullExpressionValue(modifiersText, "holder.modifiersTv.text");
        // Visibility follows the text just set rather than the subtitle itself: a null subtitle
        // becomes empty text in the TextView, and empty or whitespace-only text hides the view.
        AppExtensionsKt.setVisible(modifiersView, !StringsKt.isBlank(modifiersText));
        // Each bind installs a new listener when a callback exists, replacing any listener left on
        // the recycled holder.
        if (this.onItemClick != null) {
            View clickableView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(clickableView, "holder.itemView");
            clickableView.setClickable(true);
            holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Function1 listener = getOnItemClick(CheckoutOrderItemAdapter.this);
                    // Reads the position at click time, not bind time, so the callback gets
                    // whatever item now sits in that slot after list updates.
                    int clickedPosition = holder.getAdapterPosition();
                    // A negative position means the holder is no longer bound to a list slot
                    // (RecyclerView reports -1 for that), so the click is dropped.
                    if (clickedPosition < 0) {
                        return;
                    }
                    CheckoutOrderItem clicked = getItemAt(CheckoutOrderItemAdapter.this, clickedPosition);
                    Intrinsics.checkNotNullExpressionValue(clicked, "getItem(holder.adapterPosition)");
                    listener.invoke(clicked);
                }
            }));
        } else {
            // Both the listener and the clickable flag are reset, since a recycled holder may have
            // been made clickable by an earlier bind.
            holder.itemView.setOnClickListener((View.OnClickListener)null);
            View view = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            view.setClickable(false);
        }
    }

    /**
     * Inflates the order-item row layout and looks up its four text views once, so binds need no
     * further view lookups.
     */
    public static final class OrderItemViewHolder extends BindingViewHolder {
        public final TextView counterTv;
        public final TextView productNameTv;
        public final TextView productModifiersTv;
        public final TextView priceTv;

        public final TextView getCounterTv() {
            return this.counterTv;
        }

        public final TextView getProductNameTv() {
            return this.productNameTv;
        }

        public final TextView getProductModifiersTv() {
            return this.productModifiersTv;
        }

        public final TextView getPriceTv() {
            return this.priceTv;
        }

        public OrderItemViewHolder(final ViewGroup parent) {
            super(R.layout.rv_item_checkout_order_item, parent);
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            // Each lookup is cast to DefaultFontTextView and must be non-null, so the layout has
            // to contain all four ids or construction fails.
            DefaultFontTextView view = (DefaultFontTextView)itemView.findViewById(ResourceIds.counterTv);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.counterTv");
            this.counterTv = view;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            view = (DefaultFontTextView)itemView.findViewById(ResourceIds.productNameTv);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.productNameTv");
            this.productNameTv = view;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            view = (DefaultFontTextView)itemView.findViewById(ResourceIds.productModifiersTv);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.productModifiersTv");
            this.productModifiersTv = view;
            itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            view = (DefaultFontTextView)itemView.findViewById(ResourceIds.priceTv);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.priceTv");
            this.priceTv = view;
        }
    }
}
