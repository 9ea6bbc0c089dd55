package app.basket.modifier;

import app.pepper.events.menu.Product;
import app.ui.base.BasePresenter;

/**
 * What the OC1 product details screen asks of its presenter: add the configured product to the
 * basket, keep it as a favourite, and react to quantity, modifier and details changes.
 */
public abstract class BasketBasePresenter extends BasePresenter<BasketView> {

    public abstract void start();

    /** Collapses the details cards when they are expanded, and expands them otherwise. */
    public abstract void toggleDetails(boolean expanded);

    /** Adds the product to the favourites, or removes it. */
    public abstract void setFavourite(boolean favourite);

    public abstract void updateQuantity(int quantity);

    public abstract void onProductModified();

    /** Saves the edited favourite in place of the one that was opened. */
    public abstract void saveFavourite();

    public abstract boolean isFavourite(Product product);

    public abstract void addToBasket();

    @Override
    public void onViewReady() {
        // no-op: the screen drives this presenter through the calls above
    }
}
