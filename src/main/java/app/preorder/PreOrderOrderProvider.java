/*
 * Dagger Android injector for PreorderQuantityDialog, with a nested factory interface through
 * which Dagger creates it.
 */
package app.preorder;

import app.checkout.dialogs.PreorderQuantityDialog;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link PreorderQuantityDialog}.
 */
public interface PreOrderOrderProvider extends AndroidInjector<PreorderQuantityDialog> {

    interface PreOrderOrderListener extends AndroidInjector.Factory<PreorderQuantityDialog> {

    }
}
