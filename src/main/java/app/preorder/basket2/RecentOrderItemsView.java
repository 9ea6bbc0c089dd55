/*
 * Screen operations: add a product to the basket, close, or show a location-closed error.
 */
package app.preorder.basket2;

import app.ui.base.MvpView;
import app.pepper.events.menu.Product;

import io.reactivex.Single;

public interface RecentOrderItemsView extends MvpView {
    Single<Boolean> addToBasket(Product product);

    void close();

    void showLocationClosedError();
}
