/*
 * Lists favourite products as rows with a title, price, optional description, a basket count when
 * the product is already in the basket, and a more button that opens a popup menu. Available
 * products are tappable and drawn plain; unavailable ones are struck through, dimmed and not
 * tappable. Row taps and menu choices are logged through AnalyticsManager and forwarded to an
 * optional FavouriteActionListener. A row's separators depend on whether it is first, last, in
 * between or alone.
 */
package com.elnono.tenants.tenantname.features.preorder.favourites;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AnalyticsManager;
import app.core.Basket;
import app.pepper.events.menu.Product;
import app.util.CurrencyFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;

import java.util.List;

/**
 * Adapter for the list of products ordered as favourites.
 */
public class FavouriteItemsAdapter extends RecyclerView.Adapter<FavouriteItemsAdapter.ViewHolder> {

    public final Context context;
    public final List<Product> products;
    public final FavouriteActionListener listener;
    /**
     * Queried on every bind for whether, and how often, each product is already in the basket; it
     * must be non-null when rows are bound.
     */
    public final Basket basket;

    public FavouriteItemsAdapter(Context context, List<Product> products, FavouriteActionListener listener,
                          Basket basket) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        this.basket = basket;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row position kind comes from getViewType, not getItemViewType, so all rows share one
        // holder type and a recycled holder may come from any position. For that reason every
        // branch below sets each visibility, paint flag and alpha that it touches.
        int itemType = getViewType(position);

        Product product = products.get(position);
        holder.title.setText(product.getTitle());

        holder.price.setText(CurrencyFormatter.formatAmountWithCents(context.getResources(),
            product.getPrice()));

        // An empty description is hidden; a recycled row needs the VISIBLE reset in the else
        // branch.
        if (product.getDescription().isEmpty()) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(product.getDescription());
        }

        // The count appears only when the basket reports the product as purchased.
        if (basket.hasPurchased(product)) {
            holder.basketImage.setVisibility(View.VISIBLE);
            holder.basketQuantity.setVisibility(View.VISIBLE);
            holder.basketQuantity.setText(String.valueOf(basket.getPurchasedCount(product)));
        } else {
            holder.basketImage.setVisibility(View.GONE);
            holder.basketQuantity.setVisibility(View.GONE);
        }

        holder.moreButton.setOnClickListener(v -> onMoreClicked(holder, product, v));

        // The strike-through bit is cleared with AND-NOT and set with OR, so the text's other
        // paint flags survive either way.
        if (product.isAvailable()) {
            holder.title.setPaintFlags(holder.title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.description.setPaintFlags(
                holder.description.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setPaintFlags(
                holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            holder.title.setAlpha(1f);
            holder.description.setAlpha(.7f);
            holder.price.setAlpha(1f);

            // Only available products respond to a row tap; the else branch clears the listener so
            // a recycled row does not keep an earlier product's handler.
            holder.setOnClickListener(v -> onItemClicked(product, v));
        } else {
            holder.title.setPaintFlags(holder.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.description.setPaintFlags(
                holder.description.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.title.setAlpha(.7f);
            holder.description.setAlpha(.5f);
            holder.price.setAlpha(.7f);

            holder.setOnClickListener(null);
        }

        // A top row shows the top and middle separators, a bottom row only the bottom one, a
        // middle row only the middle one, and a lone row both the top and bottom ones.
        switch (itemType) {
            case VIEW_TYPE_TOP:
                holder.topSeparator.setVisibility(View.VISIBLE);
                holder.bottomSeparator.setVisibility(View.GONE);
                holder.middleSeparator.setVisibility(View.VISIBLE);
                break;

            case VIEW_TYPE_BOTTOM:
                holder.topSeparator.setVisibility(View.GONE);
                holder.bottomSeparator.setVisibility(View.VISIBLE);
                holder.middleSeparator.setVisibility(View.GONE);
                break;

            case VIEW_TYPE_MIDDLE:
                holder.topSeparator.setVisibility(View.GONE);
                holder.bottomSeparator.setVisibility(View.GONE);
                holder.middleSeparator.setVisibility(View.VISIBLE);
                break;

            case VIEW_TYPE_SINGLE:
                holder.topSeparator.setVisibility(View.VISIBLE);
                holder.bottomSeparator.setVisibility(View.VISIBLE);
                holder.middleSeparator.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The menu anchors to the row's more button, not to the clicked view passed in.
     */
    private void onMoreClicked(ViewHolder holder, Product product, View v) {
        showMoreMenu(holder.moreButton, product);
    }

    private void onItemClicked(Product product, View v) {
        AnalyticsManager.getInstance().logEvent("Preorder_Favourite_Item_Click");
        if (listener != null) {
            listener.onItemClick(product);
        }
    }

    /**
     * Kinds of row position, used by getViewType and by the separator switch in onBindViewHolder.
     */
    private static final int VIEW_TYPE_TOP = 10;
    private static final int VIEW_TYPE_BOTTOM = 11;
    private static final int VIEW_TYPE_MIDDLE = 12;
    private static final int VIEW_TYPE_SINGLE = 13;

    /**
     * With 3 products, position 0 gives TOP, 1 gives MIDDLE and 2 gives BOTTOM; with 1 product,
     * position 0 is both first and last and gives SINGLE.
     */
    public final int getViewType(int position) {
        boolean isTopItem = position == 0;
        boolean isBottomItem = position + 1 == getItemCount();

        if (isTopItem && isBottomItem) {
            return VIEW_TYPE_SINGLE;
        } else if (isTopItem) {
            return VIEW_TYPE_TOP;
        } else if (isBottomItem) {
            return VIEW_TYPE_BOTTOM;
        } else {
            return VIEW_TYPE_MIDDLE;
        }
    }

    public final void showMoreMenu(View anchor, Product product) {
        final PopupMenu menu = new PopupMenu(context, anchor);

        // Unavailable products get their own menu resource; which actions it offers is defined
        // there.
        int menuId = R.menu.favourite_more_menu;
        if (!product.isAvailable()) {
            menuId = R.menu.favourite_more_menu_unavailable;
        }

        menu.getMenuInflater().inflate(menuId, menu.getMenu());
        menu.setOnMenuItemClickListener(item -> onMenuItemClicked(product, item));
        // Aligns the popup to the end edge of the anchor.
        menu.setGravity(Gravity.END);
        menu.show();
    }

    private boolean onMenuItemClicked(Product product, MenuItem item) {
        // Each known action logs its own event and calls the matching listener method; adding to
        // the basket goes through onItemClick, the same path as a row tap. Every case, and any
        // other id, returns false.
        switch (item.getItemId()) {
            case R.id.action_basket:
                AnalyticsManager.getInstance().logEvent("Preorder_Fav_Item_AddToBasket_Click");
                if (listener != null) {
                    listener.onItemClick(product);
                }
                return false;
            case R.id.action_edit:
                AnalyticsManager.getInstance().logEvent("Preorder_Favourite_Item_Edit_Click");
                if (listener != null) {
                    listener.onItemEdit(product);
                }
                return false;

            case R.id.action_remove:
                AnalyticsManager.getInstance().logEvent("Preorder_Favourite_Item_Remove_Click");
                if (listener != null) {
                    listener.onItemRemove(product);
                }
                return false;
        }

        return false;
    }

    public interface FavouriteActionListener {
        void onItemClick(Product product);

        void onItemEdit(Product product);

        void onItemRemove(Product product);
    }

    /**
     * Holds one row's views; the fields are filled by the generated binding when the constructor
     * calls ButterKnife.bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.description)
        public TextView description;

        @BindView(R.id.price)
        public TextView price;

        @BindView(R.id.topSeparator)
        public View topSeparator;

        @BindView(R.id.bottomSeparator)
        public View bottomSeparator;

        @BindView(R.id.middleSeparator)
        public View middleSeparator;

        @BindView(R.id.moreButton)
        public ImageButton moreButton;

        @BindView(R.id.basketImage)
        public View basketImage;

        @BindView(R.id.basketQuantity)
        public TextView basketQuantity;

        public final View rootView;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }

        /**
         * Sets the tap handler on the whole row; passing null removes it.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            rootView.setOnClickListener(listener);
        }

    }
}
