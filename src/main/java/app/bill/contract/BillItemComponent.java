/*
 * Dagger-android subcomponent injecting BillSplitByItemFragment members, plus the nested factory
 * that creates it.
 */
package app.bill.contract;

import app.bill.claim.BillSplitByItemFragment;

import dagger.android.AndroidInjector;

public interface BillItemComponent extends AndroidInjector<BillSplitByItemFragment> {

    interface BillItemComponentBuilder extends AndroidInjector.Factory<BillSplitByItemFragment> { }
}
