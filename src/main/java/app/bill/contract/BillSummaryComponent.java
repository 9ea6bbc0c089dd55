/*
 * Dagger-android subcomponent injecting PaymentMethodPickerDialog members, plus the nested factory
 * that creates it.
 */
package app.bill.contract;

import app.checkout.dialogs.PaymentMethodPickerDialog;

import dagger.android.AndroidInjector;

public interface BillSummaryComponent extends AndroidInjector<PaymentMethodPickerDialog> {

    interface BillSummaryComponentBuilder extends AndroidInjector.Factory<PaymentMethodPickerDialog> { }
}
