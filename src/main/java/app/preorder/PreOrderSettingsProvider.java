/*
 * Dagger Android injector for PreOrderCheckoutFragment, with a nested factory interface that
 * Dagger uses to create it.
 */
package app.preorder;

import app.checkout.preorder.PreOrderCheckoutFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link PreOrderCheckoutFragment}.
 */
public interface PreOrderSettingsProvider extends AndroidInjector<PreOrderCheckoutFragment> {

    interface PreOrderSettingsListener extends AndroidInjector.Factory<PreOrderCheckoutFragment> {

    }
}
