/*
 * Static helper that assigns a Basket to a MenuFragment's basket field directly, so that field
 * must be reachable from this package.
 */
package app.preorder.menu;

import com.elnono.tenants.tenantname.features.preorder.menu.MenuFragment;

import app.core.Basket;

public final class MenuFragmentInjector {

    // Sets the fragment's injected basket.
    public static void injectProductRepository(MenuFragment fragment, Basket productRepository) {
        fragment.basket = productRepository;
    }

}
