package app.preorder.favourites;

import app.pepper.events.menu.Product;
import app.ui.base.BasePresenter;

/**
 * Contract for the favourites screen, bound to a FavouritesView through BasePresenter.
 */
public abstract class FavouritesBasePresenter extends BasePresenter<FavouritesView> {

    public abstract void toggleFavourite(Product product);

    public abstract void addToCart(Product product);

    public abstract void openProduct(Product product);

    public abstract void refresh();

}
