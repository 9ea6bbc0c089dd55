/*
 * Dagger Android injector for RecentOrderItemsFragment, with a nested factory interface that
 * Dagger uses to create it.
 */
package app.preorder;

import app.preorder.basket2.RecentOrderItemsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link RecentOrderItemsFragment}.
 */
public interface PreOrderBasketProvider extends AndroidInjector<RecentOrderItemsFragment> {

    interface PreOrderBasketListener extends AndroidInjector.Factory<RecentOrderItemsFragment> {

    }
}
