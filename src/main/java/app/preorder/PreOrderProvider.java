/*
 * Dagger Android injector for PaymentMethodPickerDialog, with a nested factory interface that
 * Dagger uses to create it.
 */
package app.preorder;

import app.checkout.dialogs.PaymentMethodPickerDialog;

import dagger.android.AndroidInjector;

/**
 * Injector for {@link PaymentMethodPickerDialog}.
 */
public interface PreOrderProvider extends AndroidInjector<PaymentMethodPickerDialog> {

    interface PreOrderProviderListener extends AndroidInjector.Factory<PaymentMethodPickerDialog> {

    }
}
