/*
 * Abstract presenter for the favourites screen, bound to FavouritesView, declaring the four
 * actions (add to basket, remove, open, refresh) that a concrete presenter must implement.
 */
package app.preorder.favourites;

import app.pepper.events.menu.Product;
import app.ui.base.BasePresenter;

public abstract class FavouritesBasePresenter extends BasePresenter<FavouritesView> {

    public abstract void addToBasket(Product product);

    public abstract void removeFavourite(Product product);

    public abstract void openProduct(Product product);

    public abstract void refresh();

}
