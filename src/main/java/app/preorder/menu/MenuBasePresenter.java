/*
 * Abstract menu presenter bound to MenuView, declaring the favourite, add-to-cart and
 * product-click actions that a concrete presenter implements.
 */
package app.preorder.menu;

import app.pepper.events.menu.Product;
import app.ui.base.BasePresenter;

public abstract class MenuBasePresenter extends BasePresenter<MenuView> {

    public abstract void setFavourite(Product product);

    public abstract void addToCart(Product product);

    public abstract void onProductClicked(Product product);
}
