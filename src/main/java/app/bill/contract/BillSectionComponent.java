/*
 * Dagger-android subcomponent injecting BillCheckoutFragment members, plus the nested factory that
 * creates it.
 */
package app.bill.contract;

import app.bill.checkout.presenter.BillCheckoutFragment;

import dagger.android.AndroidInjector;

public interface BillSectionComponent extends AndroidInjector<BillCheckoutFragment> {

    interface BillSectionComponentBuilder extends AndroidInjector.Factory<BillCheckoutFragment> { }
}
