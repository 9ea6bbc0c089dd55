/*
 * Static helper that writes a FavouriteProducts instance straight into the orderConfig field of a
 * PreOrderFragment.
 */
package app.preorder.main;

import com.elnono.tenants.tenantname.features.preorder.main.PreOrderFragment;

import app.cache.FavouriteProducts;

public final class PreOrderFragmentInjector {

    // Sets the fragment's injected product store.
    public static void injectCart(PreOrderFragment fragment, FavouriteProducts cart) {
        fragment.orderConfig = cart;
    }

}
