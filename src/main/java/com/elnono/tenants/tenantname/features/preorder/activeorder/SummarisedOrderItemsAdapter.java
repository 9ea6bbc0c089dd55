/*
 * Shows an order's products as one row per distinct item with a repeat count. The constructor
 * folds the input list into a map from item to count and takes the map's keys as the row list.
 * Rows are therefore unique by BasketItem equality, and their order follows the map's iteration
 * rather than the input order. Each row shows the count, the title and, only when present, the
 * extras text.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.order.BasketItem;

import app.module.ui.ThemeStyler;
import app.placeholder.Placeholder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SummarisedOrderItemsAdapter extends RecyclerView.Adapter<SummarisedOrderItemsAdapter.ViewHolder> {

    /**
     * Built once in the constructor and never changed, so the row count is fixed for the adapter's
     * lifetime.
     */
    public final Map<BasketItem, Integer> itemCounts;
    public final List<BasketItem> items;
    public final ThemeStyler textStyler;

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.selectionCount)
		public TextView selectionCount;
		@BindView(R.id.itemName)
		public TextView itemName;
		@BindView(R.id.itemExtras)
		public TextView itemExtras;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public SummarisedOrderItemsAdapter(List<BasketItem> items, ThemeStyler textStyler) {
        this.itemCounts = countItems(items);
        // For example, input [A, B, A] gives counts {A=2, B=1} and two rows. The row order comes
        // from Hashtable iteration.
        this.items = new ArrayList<>(itemCounts.keySet());
        this.textStyler = textStyler;
	}

    /**
     * Grouping relies on BasketItem's equals and hashCode. A null item throws
     * NullPointerException, because Hashtable rejects null keys.
     */
    public final Map<BasketItem, Integer> countItems(List<BasketItem> items) {
        Map<BasketItem, Integer> itemCounts = new Hashtable<>();
        for (BasketItem item : items) {
            if (itemCounts.containsKey(item)) {
                itemCounts.put(item, itemCounts.get(item) + 1);
            } else {
                itemCounts.put(item, 1);
            }
        }
        return itemCounts;
    }

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
        BasketItem item = items.get(i);
		int count = itemCounts.get(item);
		// The count is unboxed from the map. Every row item is a key of itemCounts, so it is never
		// null here.
		viewHolder.selectionCount.setText(viewHolder.selectionCount.getContext().getString(R.string.counter_placeholder, Placeholder.withCount(count)));
		viewHolder.itemName.setText(item.getTitle());

		// VISIBLE is set again on the other branch because holders are recycled, and a row reused
		// from one without extras would otherwise stay hidden.
		if (item.getExtrasAsString().isEmpty()) {
			viewHolder.itemExtras.setVisibility(View.GONE);
		} else {
			viewHolder.itemExtras.setVisibility(View.VISIBLE);
			viewHolder.itemExtras.setText(item.getExtrasAsString());
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.summarised_order_item, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);

        // Styling happens once per created holder instead of on every bind. The 12 sp size is set
        // after the styler calls so it takes precedence over any size they apply.
        textStyler.styleTextAndLinks(viewHolder.selectionCount);
        textStyler.styleTextAndLinks(viewHolder.itemName);
        textStyler.styleTextAndLinks(viewHolder.itemExtras);
        viewHolder.itemExtras.setTextSize(12);

		return viewHolder;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
