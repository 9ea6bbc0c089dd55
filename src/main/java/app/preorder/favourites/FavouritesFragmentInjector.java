/*
 * Static helper that hands a Basket to a FavouritesFragment by writing its basket field directly,
 * so that field must be reachable from this package.
 */
package app.preorder.favourites;

import com.elnono.tenants.tenantname.features.preorder.favourites.FavouritesFragment;

import app.core.Basket;

public final class FavouritesFragmentInjector {

    // Sets the fragment's injected basket.
    public static void injectProductRepository(FavouritesFragment fragment, Basket productRepository) {
        fragment.basket = productRepository;
    }

}
