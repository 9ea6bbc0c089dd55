/*
 * Screen contract used by BasketPresenter. getBasket supplies the product being edited and
 * checked, getOrderBasket supplies the first argument to replaceFavourite, and getQuantity
 * supplies the amount added; the other methods show progress or errors, or navigate.
 */
package app.basket.modifier;

import com.dorvono.peppersdk.model.menu.ProductModifier;

import app.ui.base.MvpView;
import app.pepper.events.menu.Product;

public interface BasketView extends MvpView {
    Product getBasket();
    Product getOrderBasket();
    int getQuantity();

    void openNextStep();
    void finishFlow();

    void showProgress();
    void hideProgress();
    void showProgressDone();

    void showMinSelectionError(ProductModifier modifier);

    void showMaxSelectionError(ProductModifier modifier);

    void showErrorDialog(String message);

    void showToast(String message);
}
