package app.preorder.basket2;

import app.main.client.core.base.BaseView;
import app.pepper.events.menu.Product;

import io.reactivex.Single;

public interface RecentOrderItemsView extends BaseView {
    /**
     * Resolves to the result of the prep-time warning for the product.
     */
    Single<Boolean> addToBasket(Product product);

    /**
     * Dismisses the screen. It may be called as early as onCreate.
     */
    void close();

    void showLocationClosedError();
}
