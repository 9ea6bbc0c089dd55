/*
 * Dagger Android injector for PreOrderBasketFragment, with a nested factory interface that Dagger
 * uses to create it.
 */
package app.preorder;

import app.preorder.basketview.PreOrderBasketFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link PreOrderBasketFragment}.
 */
public interface PreOrderBundleProvider extends AndroidInjector<PreOrderBasketFragment> {

    interface PreOrderBundleListener extends AndroidInjector.Factory<PreOrderBasketFragment> {

    }
}
