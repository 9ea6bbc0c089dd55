/*
 * Contract for the logic behind the recent-order items screen: loadRecentOrder supplies the order,
 * getItems emits item/checked pairs for the list, getQuantityAndPrice emits the selected count and
 * total, and two methods receive taps.
 */
package app.preorder.basket2;

import app.ui.base.BasePresenter;
import app.filter.model.RecentOrder;
import app.filter.model.RecentOrder.RecentOrderItem;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Pair;

public abstract class RecentOrderItemsPresenter extends BasePresenter<RecentOrderItemsView> {
    public abstract Observable<Pair<Integer, Double>> getQuantityAndPrice();

    public abstract Observable<List<Pair<RecentOrderItem, Boolean>>> getItems();

    public abstract void onAddToBasketClicked();

    public abstract void onItemClicked(RecentOrderItem recentOrderItem);

    public abstract void loadRecentOrder(RecentOrder recentOrder);
}
