/*
 * Shows the basket's items as rows, each giving the quantity, title, extras and line price, and
 * reports a row tap to an optional listener. The item order is fixed when the adapter is built, by
 * copying the keys of the quantity map. Each row reads its count back from that map at bind time,
 * so the map and the list must hold the same items.
 */
package com.elnono.tenants.tenantname.features.preorder.basket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.Basket;
import app.placeholder.Placeholder;
import app.util.CurrencyFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.order.BasketItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the list of selected/basket items.
 */
public class BasketItemsAdapter extends RecyclerView.Adapter<BasketItemsAdapter.BasketItemViewHolder> {

    public final Context context;
    public final List<BasketItem> items;
    public final Map<BasketItem, Basket.Quantity> quantities;

    public final BasketItemListener listener;

    public BasketItemsAdapter(Context context, Map<BasketItem, Basket.Quantity> quantities, BasketItemListener listener) {
        this.context = context;
        this.quantities = quantities;
        this.listener = listener;
        // Row order is the map's key iteration order; the shown code never changes this list
        // afterwards.
        this.items = new ArrayList<>(quantities.keySet());
        // Ids are positions, which stay stable because items is never reordered after
        // construction.
        setHasStableIds(true);
    }

    @Override
    public BasketItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.basket_item, parent, false);
        return new BasketItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BasketItemViewHolder holder, int position) {
        BasketItem item = items.get(position);
        // The key came from this map, so the lookup finds a quantity as long as the map has not
        // lost that item since construction.
        int quantity = quantities.get(item).getTotal();

        holder.selectionCount.setText(context.getString(R.string.counter_placeholder,
            Placeholder.withCount(quantity)));
        holder.itemName.setText(item.getTitle());
        // The line price is unit price times quantity; for example, a price of 250 and a quantity
        // of 3 passes 750 to the formatter.
        holder.itemPrice.setText(CurrencyFormatter.formatAmountWithCents(context.getResources(),
            item.getPrice() * quantity));

        // A row with no extras hides that line with GONE so it takes no space; the else branch
        // makes it visible again for a recycled row.
        if (item.getExtrasAsString().isEmpty()) {
            holder.itemExtras.setVisibility(View.GONE);
        } else {
            holder.itemExtras.setVisibility(View.VISIBLE);
            holder.itemExtras.setText(item.getExtrasAsString());
        }

        // Set on every bind so that a recycled row reports its current item, not the one it showed
        // before.
        holder.setOnClickListener(v -> notifyItemClicked(item, v));
    }

    private void notifyItemClicked(BasketItem item, View v) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface BasketItemListener {
        void onItemClick(BasketItem item);
    }

    public static class BasketItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selectionCount)
        public TextView selectionCount;
        @BindView(R.id.itemName)
        public TextView itemName;
        @BindView(R.id.itemExtras)
        public TextView itemExtras;
        @BindView(R.id.itemPrice)
        public TextView itemPrice;

        public View rootView;

        public BasketItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            rootView.setOnClickListener(listener);
        }
    }
}
