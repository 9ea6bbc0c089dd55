/*
 * Callbacks a basket presenter uses to report an empty basket, errors or a successful order, and
 * to close with an order.
 */
package app.preorder.basketview;

import app.ui.base.MvpView;

public interface BasketView extends MvpView {
    void closeWithOrder(String orderId);

    void showEmptyBasket();

    void showError(String message);

    void showOrderSuccess(String orderId);
}
