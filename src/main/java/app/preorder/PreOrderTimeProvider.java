/*
 * Dagger Android injector for ProductDetailsOc2Fragment, with a nested factory interface that
 * Dagger uses to create it.
 */
package app.preorder;

import app.preorder.productdetails.ProductDetailsOc2Fragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link ProductDetailsOc2Fragment}.
 */
public interface PreOrderTimeProvider extends AndroidInjector<ProductDetailsOc2Fragment> {

    interface PreOrderTimeListener extends AndroidInjector.Factory<ProductDetailsOc2Fragment> {

    }
}
