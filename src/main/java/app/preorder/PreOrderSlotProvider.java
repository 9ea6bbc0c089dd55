/*
 * Dagger Android injector for PreOrderMenuFragment, with a nested factory interface through which
 * Dagger creates it.
 */
package app.preorder;

import app.preorder.menu2.PreOrderMenuFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link PreOrderMenuFragment}.
 */
public interface PreOrderSlotProvider extends AndroidInjector<PreOrderMenuFragment> {

    interface PreOrderSlotListener extends AndroidInjector.Factory<PreOrderMenuFragment> {

    }
}
