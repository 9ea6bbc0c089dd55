/*
 * Presents favourites by reading the product list from a FavouriteProducts store and showing
 * either that list or an empty state. User actions go to the basket or to the favourite manager.
 * Every path that changes data ends by re-running loadFavourites: directly for basket adds, and
 * after the asynchronous removal succeeds for removals.
 */
package app.preorder.favourites;

import com.dorvono.peppersdk.model.users.User;

import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.FavouriteManager;
import app.pepper.events.menu.Product;

import java.util.List;

public class FavouritesPresenter extends FavouritesBasePresenter {

    public final PreferenceStore orderRepository;
    public final FavouriteProducts favouritesRepository;
    public final Basket productRepository;
    public final FavouriteManager userRepository;

    public FavouritesPresenter(final FavouriteProducts favouritesRepository,
                               final Basket productRepository,
                               final FavouriteManager userRepository,
                               final PreferenceStore orderRepository) {
        this.favouritesRepository = favouritesRepository;
        this.productRepository = productRepository;
        this.userRepository = userRepository;
        this.orderRepository = orderRepository;
    }

    /**
     * Success callback for favourite removal; the returned user is ignored and the list is re-read
     * from the store instead.
     */
    private void onUserLoaded(final User user) {
        loadFavourites();
    }

    /**
     * Removal failure: the throwable's message, which Java allows to be null, goes to the view
     * through runWhenReady.
     */
    private void onLoadError(final Throwable throwable) {
        runWhenReady(view -> view.showError(throwable.getMessage()));
    }

    @Override public void onViewReady() {
        loadFavourites();
    }

    /**
     * Adds one unit with the flag set to true, then redraws the list from the store.
     */
    @Override public void addToBasket(final Product product) {
        productRepository.addOne(product, true);
        loadFavourites();
    }

    /**
     * Removal is asynchronous; the subscription is registered with addDisposable, and the list
     * reloads only on success.
     */
    @Override public void removeFavourite(final Product product) {
        addDisposable(userRepository.removeFavourite(product)
                .subscribe(this::onUserLoaded, this::onLoadError));
    }

    @Override public void openProduct(final Product product) {
        getView().showProduct(new Product(product));
    }

    @Override public void refresh() {
        loadFavourites();
    }

    /**
     * Null and empty lists both lead to showEmptyState; for example, a list of two products is
     * passed to showFavourites unchanged.
     */
    public final void loadFavourites() {
        final List<Product> favourites = favouritesRepository.getFavouriteProducts();
        if (favourites == null || favourites.isEmpty()) {
            getView().showEmptyState();
        } else {
            getView().showFavourites(favourites);
        }
    }
}
