/*
 * Renders a menu as expandable category groups with product rows beneath, built on the thoughtbot
 * ExpandableRecyclerViewAdapter. Category rows show the name, the description and how many basket
 * items the category holds. Product rows show name, description, price, an awarded basket count
 * and an availability style. Product taps and the overflow popup actions log an analytics event
 * and then go to the OnItemActionListener. The items field is the very list passed to super, and
 * setItems changes it in place instead of replacing it.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

import app.pepper.events.menu.MenuSection;
import app.pepper.events.menu.Product;
import app.core.Basket;
import app.core.AnalyticsManager;
import app.util.CurrencyFormatter;
import app.util.ViewAnimator;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;

import java.util.List;

public class ExpandableCategoriesMenuAdapter
        extends ExpandableRecyclerViewAdapter<ExpandableCategoriesMenuAdapter.CategoryViewHolder, ExpandableCategoriesMenuAdapter.ProductViewHolder> {

    /**
     * Same list instance the superclass was built with; it must support clear and addAll for
     * setItems to work.
     */
    public final List<MenuSection> items;
    public final OnItemActionListener listener;
    public final Context context;
    /**
     * Queried on every bind for per-product and per-category counts.
     */
    public final Basket basket;

    /**
     * Callbacks for a product row tap and the two overflow popup actions; the adapter logs an
     * analytics event before each call.
     */
    public interface OnItemActionListener {
        void onItemClick(Product item);

        void onAddToBasket(Product item);

        void onAddToFavourites(Product item);
    }

    public ExpandableCategoriesMenuAdapter(List<MenuSection> items, Context context, Basket basket, OnItemActionListener listener) {
        super(items);
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.basket = basket;
    }

    /**
     * Walks from the last group to the first. Expanding a group inserts its product rows after it,
     * which leaves earlier positions unchanged. Example: groups A with 2 products and B, both
     * flagged. Expanding A first would move B from position 1 to 3; going backwards expands B at
     * 1, then A at 0.
     */
    public void expandDefaultGroups() {

        for (int groupIndex = items.size() - 1; groupIndex >= 0; groupIndex--) {

            if (items.get(groupIndex).isExpandedByDefault()) {
                if (!isGroupExpanded(groupIndex)) {
                    toggleGroup(groupIndex);
                }
            }
        }
    }

    /**
     * Both row types inflate with attachToRoot false, so the RecyclerView attaches them itself.
     */
    @Override
    public ProductViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    /**
     * Uses bit masks to clear or set only the strike-through bit, so other paint flags stay as
     * they were. Unavailable products are struck through and dimmed: title and price to 0.7,
     * description to 0.5. Available ones go back to 1, 0.7 and 1. Both branches set every value
     * because a recycled holder keeps the last product's styling.
     */
    public final void setProductAvailable(ProductViewHolder holder, boolean available) {
        if (available) {
            holder.title.setPaintFlags(holder.title.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            holder.description.setPaintFlags(holder.description.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            holder.price.setPaintFlags(holder.price.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            holder.title.setAlpha(1f);
            holder.description.setAlpha(0.7f);
            holder.price.setAlpha(1f);
        } else {
            holder.title.setPaintFlags(holder.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.description.setPaintFlags(holder.description.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.title.setAlpha(0.7f);
            holder.description.setAlpha(0.5f);
            holder.price.setAlpha(0.7f);
        }
    }

    /**
     * Each view is set in both branches because the holder may still show another product from an
     * earlier bind. The cast assumes every group is a MenuSection.
     */
    @Override
    public void onBindChildViewHolder(ProductViewHolder holder, int flatPosition, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup parentObject, int childPosition) {


        Product item = ((MenuSection) parentObject).getProducts().get(childPosition);
        holder.title.setText(item.getName());

        // getDescription must not be null. An empty description hides the view with GONE, so it
        // takes no space in the row.
        if (item.getDescription().isEmpty()) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(item.getDescription());
        }
        holder.price.setText(CurrencyFormatter.formatAmountWithCents(context.getResources(), item.getPrice()));

        // Icon and count appear only when hasAwarded is true; for example, a count of 2 from
        // getAwardedCount shows "2".
        if (basket.hasAwarded(item)) {
            holder.basketImage.setVisibility(View.VISIBLE);
            holder.basketQuantity.setVisibility(View.VISIBLE);
            holder.basketQuantity.setText(String.valueOf(basket.getAwardedCount(item)));
        } else {
            holder.basketImage.setVisibility(View.GONE);
            holder.basketQuantity.setVisibility(View.GONE);
        }

        setProductAvailable(holder, item.isAvailable());

        // Listeners are replaced on every bind so they capture the product now in this row, not
        // one from an earlier bind.
        holder.moreButton.setOnClickListener(view -> onMoreButtonClicked(holder, item, view));
        holder.setItemClickListener(v -> onItemClicked(item, v));
    }

    private void onItemClicked(Product item, View view) {
        AnalyticsManager.getInstance().logEvent("Preorder_Menu_Item_Click");
        listener.onItemClick(item);
    }

    private void onMoreButtonClicked(ProductViewHolder holder, Product item, View view) {
        showMoreMenu(holder.moreButton, item);
    }

    /**
     * The menu resource depends on item.isAvailable(), so available and unavailable products offer
     * different actions. END gravity aligns the popup with the end edge of the button.
     */
    public final void showMoreMenu(View buttonView, final Product item) {
        PopupMenu popup = new PopupMenu(context, buttonView);
        popup.getMenuInflater().inflate(item.isAvailable() ? R.menu.menu_item_more_menu : R.menu.menu_item_more_menu_unavailable, popup.getMenu());
        popup.setOnMenuItemClickListener(menuItem -> onMoreMenuItemSelected(item, menuItem));
        popup.setGravity(Gravity.END);
        popup.show();
    }

    /**
     * Returns false for every item. The two handled ids log their event and call the listener; any
     * other id does nothing.
     */
    private boolean onMoreMenuItemSelected(Product item, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_basket:
                AnalyticsManager.getInstance().logEvent("Preorder_Menu_Item_AddBasket_Menu_Click");
                listener.onAddToBasket(item);
                return false;
            case R.id.action_favourite: {
                AnalyticsManager.getInstance().logEvent("Preorder_Menu_Item_AddFav_Menu_Click");
                listener.onAddToFavourites(item);
                return false;
            }
        }

        return false;
    }

    /**
     * A missing description is set to "" so a recycled row does not keep the previous category's
     * text; animateOpen and animateClose test for that emptiness before animating.
     */
    @Override
    public void onBindGroupViewHolder(final CategoryViewHolder holder, final int position, com.thoughtbot.expandablerecyclerview.models.ExpandableGroup parentObject) {

        final MenuSection category = (MenuSection) parentObject;
        holder.categoryTitle.setText(category.getName());
        if (!category.getDescription().isEmpty()) {
            holder.categoryDescription.setText(category.getDescription());
        } else {
            holder.categoryDescription.setText("");
        }

        // One count from countItems over the category's products drives both badge views. 0 hides
        // both; for example, 3 shows the basket icon and "3".
        int categoryItems = basket.countItems(category.getProducts());
        holder.basketImage.setVisibility(categoryItems == 0 ? View.GONE : View.VISIBLE);
        holder.basketQuantity.setVisibility(categoryItems == 0 ? View.GONE : View.VISIBLE);
        holder.basketQuantity.setText(String.valueOf(categoryItems));

        // A row rebound while its group is expanded re-runs the open animation, so the arrow and
        // description show the open state again.
        if (isGroupExpanded(position)) {
            holder.animateOpen();
        }
    }

    /**
     * ButterKnife binds the fields in the constructor; the library calls expand and collapse on
     * this holder when its group is toggled.
     */
    public static class CategoryViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder {

        @BindView(R.id.categoryTitle) public DefaultFontTextView categoryTitle;

        @BindView(R.id.categoryDescription) public DefaultFontTextView categoryDescription;

        @BindView(R.id.arrow) public ImageView arrow;

        @BindView(R.id.categoryBasketImage) public ImageView basketImage;

        @BindView(R.id.categoryBasketQuantity) public TextView basketQuantity;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void expand() {
            animateOpen();
        }

        @Override
        public void collapse() {
            animateClose();
        }

        /**
         * Opening rotates the arrow from 180 to 360 and calls ViewAnimator.collapse on the
         * description; animateClose mirrors both, and each step takes 300. A description with
         * empty text is left alone in both.
         */
        public void animateOpen() {
            ViewAnimator.rotate(arrow, 180, 360, 300);
            if (!categoryDescription.getText().toString().isEmpty()) {
                ViewAnimator.collapse(categoryDescription, 300);
            }
        }

        public void animateClose() {
            ViewAnimator.rotate(arrow, 360, 180, 300);
            if (!categoryDescription.getText().toString().isEmpty()) {
                ViewAnimator.expand(categoryDescription, 300);
            }
        }
    }

    public static class ProductViewHolder extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {

        @BindView(R.id.description) public TextView description;

        @BindView(R.id.title) public TextView title;

        @BindView(R.id.price) public TextView price;

        @BindView(R.id.moreButton) public ImageButton moreButton;

        @BindView(R.id.basketImage) public View basketImage;

        @BindView(R.id.basketQuantity) public TextView basketQuantity;

        @BindView(R.id.bottomSeparator) public View bottomSeparator;

        @BindView(R.id.middleSeparator) public View middleSeparator;

        /**
         * Kept so setItemClickListener can reach the row's root view.
         */
        public final View itemView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void setItemClickListener(View.OnClickListener listener) {

            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Refills the shared list and redraws every row. The argument must not be this.items itself,
     * or clear() would empty it before addAll copies anything.
     */
    public void setItems(List<MenuSection> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
