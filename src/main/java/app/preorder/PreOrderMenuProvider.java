/*
 * Dagger Android injector for SimpleProductDialog, with a nested factory interface through which
 * Dagger creates it.
 */
package app.preorder;

import preorder.dialog.SimpleProductDialog;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link SimpleProductDialog}.
 */
public interface PreOrderMenuProvider extends AndroidInjector<SimpleProductDialog> {

    interface PreOrderMenuListener extends AndroidInjector.Factory<SimpleProductDialog> {

    }
}
