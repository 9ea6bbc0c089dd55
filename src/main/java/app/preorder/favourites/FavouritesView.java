/*
 * Display contract for the favourites screen: the product list, an empty state, error text and
 * opening a single product.
 */
package app.preorder.favourites;

import app.pepper.events.menu.Product;
import app.ui.base.MvpView;

import java.util.List;

public interface FavouritesView extends MvpView {

    void showFavourites(List<Product> products);

    void showProduct(Product product);

    void showError(String errorMsg);

    void showEmptyState();
}
