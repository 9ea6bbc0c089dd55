/*
 * Dagger-android subcomponent injecting BillSplitByPercentFragment members, plus the nested
 * factory Dagger uses to create it.
 */
package app.bill.contract;

import app.bill.split.BillSplitByPercentFragment;

import dagger.android.AndroidInjector;

public interface BillCheckoutComponent extends AndroidInjector<BillSplitByPercentFragment> {

    interface BillCheckoutComponentBuilder extends AndroidInjector.Factory<BillSplitByPercentFragment> { }
}
