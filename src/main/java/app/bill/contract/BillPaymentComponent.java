/*
 * Dagger-android subcomponent injecting ViewBillFragment members, plus the nested factory that
 * creates it.
 */
package app.bill.contract;

import app.bill.view.ViewBillFragment;

import dagger.android.AndroidInjector;

public interface BillPaymentComponent extends AndroidInjector<ViewBillFragment> {

    interface BillPaymentComponentBuilder extends AndroidInjector.Factory<ViewBillFragment> { }
}
