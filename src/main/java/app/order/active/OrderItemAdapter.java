/*
 * Binds order line items to summarised_order_item rows, showing quantity, product name, an
 * optional total price and a modifier description. Text views are styled once when each holder is
 * created, and the item data is filled in on every bind. The showPrice flag is shared by all rows,
 * and changing it through setShowPrice rebinds the whole list so that each price view's visibility
 * follows the flag.
 */
package app.order.active;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.filter.model.OrderHelper;
import app.filter.model.OrderPricingKt;
import app.judo.util.AppExtensionsKt;
import app.module.ui.ThemeStyler;
import app.placeholder.Placeholder;
import app.ui.adapter.BindingViewHolder;
import app.ui.adapter.DiffListAdapter;
import app.util.CurrencyFormatter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import kotlin.text.StringsKt;

public final class OrderItemAdapter extends DiffListAdapter<OrderV4Item, OrderItemAdapter.OrderItemViewHolder> {
    /**
     * Read on every bind; assigning the field directly skips the rebind that setShowPrice
     * triggers, so rows already on screen keep their old price visibility.
     */
    public boolean showPrice;
    public final ThemeStyler uiDecorator;

    public OrderItemAdapter(@NonNull ThemeStyler uiDecorator) {
        // Base constructor with its default list argument
        super(null, 1, null);
        this.uiDecorator = uiDecorator;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder viewHolder, int position) {
        // The item is looked up by the holder's current adapter position rather than by the
        // position argument.
        OrderV4Item orderItem = getItem(viewHolder.getAdapterPosition());
        DefaultFontTextView selectionCount = viewHolder.itemView.findViewById(R.id.selectionCount);
        // The quantity is wrapped with Placeholder.withCount and formatted into the
        // counter_placeholder string resource.
        selectionCount.setText(viewHolder.itemView.getContext().getString(
                R.string.counter_placeholder, Placeholder.companion.withCount(orderItem.getQuantity())));
        DefaultFontTextView itemName = viewHolder.itemView.findViewById(R.id.itemName);
        itemName.setText(orderItem.getProductName());
        if (showPrice) {
            DefaultFontTextView priceTv = viewHolder.itemView.findViewById(R.id.priceTv);
            Resources resources = viewHolder.itemView.getContext().getResources();
            // The price is the item's total from getTotalPrice, formatted with cents using the
            // context's resources.
            priceTv.setText(CurrencyFormatter.formatAmountWithCents(resources, OrderPricingKt.getTotalPrice(orderItem)));
            DefaultFontTextView priceTv2 = viewHolder.itemView.findViewById(R.id.priceTv);
            AppExtensionsKt.setVisible(priceTv2, true);
        } else {
            DefaultFontTextView priceTv3 = viewHolder.itemView.findViewById(R.id.priceTv);
            AppExtensionsKt.setVisible(priceTv3, false);
        }
        String string = OrderHelper.INSTANCE.describeModifiers(orderItem);
        // Null or whitespace-only modifier text hides the extras view, and any other text shows it
        // with that text, so a recycled row never keeps a previous item's extras.
        boolean isEmpty = string == null || StringsKt.isBlank(string);
        if (isEmpty) {
            DefaultFontTextView itemExtras = viewHolder.itemView.findViewById(R.id.itemExtras);
            AppExtensionsKt.setVisible(itemExtras, false);
        } else {
            DefaultFontTextView itemExtras2 = viewHolder.itemView.findViewById(R.id.itemExtras);
            AppExtensionsKt.setVisible(itemExtras2, true);
            DefaultFontTextView itemExtras3 = viewHolder.itemView.findViewById(R.id.itemExtras);
            itemExtras3.setText(string);
        }
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Styling is done here rather than on bind, so it runs once per holder instead of every
        // time a row is reused.
        OrderItemViewHolder holder = new OrderItemViewHolder(parent);
        View itemView = holder.itemView;
        uiDecorator.styleTextAndLinks(itemView.findViewById(R.id.selectionCount));
        itemView = holder.itemView;
        uiDecorator.styleTextAndLinks(itemView.findViewById(R.id.itemName));
        itemView = holder.itemView;
        uiDecorator.styleTextAndLinks(itemView.findViewById(R.id.itemExtras));
        itemView = holder.itemView;
        uiDecorator.styleTextAndLinks(itemView.findViewById(R.id.priceTv));
        itemView = holder.itemView;
        ((DefaultFontTextView) itemView.findViewById(R.id.itemExtras)).setTextSize(12.0f);
        return holder;
    }

    /**
     * Every row is rebound through notifyDataSetChanged so the new value reaches holders already
     * on screen.
     */
    public final void setShowPrice(boolean value) {
        showPrice = value;
        notifyDataSetChanged();
    }

    public static final class OrderItemViewHolder extends BindingViewHolder {
        public OrderItemViewHolder(@NonNull ViewGroup parent) {
            super(R.layout.summarised_order_item, parent);
        }
    }
}
