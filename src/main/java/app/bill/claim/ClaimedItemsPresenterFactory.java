/*
 * Dagger factory that builds ClaimedItemsPresenter from four providers. create and the constructor
 * only store the providers, so nothing is resolved until get runs. get pulls one value from each
 * provider and hands them to newInstance, which calls the presenter's constructor.
 */
package app.bill.claim;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;

import app.bill.contract.BillPresenter;
import app.cache.PreferenceStore;
import app.util.ErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClaimedItemsPresenterFactory implements Factory<ClaimedItemsPresenter> {
   private final Provider<BillUseCase> billUseCaseProvider;
   private final Provider<PreferenceStore> storageHelperProvider;
   private final Provider<BillPresenter> parentPresenterProvider;
   private final Provider<ErrorHandler> rxUtilsProvider;

   @Override
   public ClaimedItemsPresenter get() {
      // Each call builds a new presenter, which wires its streams and subscriptions in its own
      // constructor; this factory caches nothing.
      return newInstance(this.billUseCaseProvider.get(), this.storageHelperProvider.get(), this.parentPresenterProvider.get(), this.rxUtilsProvider.get());
   }

   public static ClaimedItemsPresenterFactory create(Provider<BillUseCase> billUseCaseProvider, Provider<PreferenceStore> storageHelperProvider, Provider<BillPresenter> parentPresenterProvider, Provider<ErrorHandler> rxUtilsProvider) {
      return new ClaimedItemsPresenterFactory(billUseCaseProvider, storageHelperProvider, parentPresenterProvider, rxUtilsProvider);
   }

   /**
    * Builds a presenter from values already in hand, bypassing the providers entirely.
    */
   public static ClaimedItemsPresenter newInstance(BillUseCase billUseCase, PreferenceStore storageHelper, BillPresenter parentPresenter, ErrorHandler rxUtils) {
      return new ClaimedItemsPresenter(billUseCase, storageHelper, parentPresenter, rxUtils);
   }

   public ClaimedItemsPresenterFactory(Provider<BillUseCase> billUseCaseProvider, Provider<PreferenceStore> storageHelperProvider, Provider<BillPresenter> parentPresenterProvider, Provider<ErrorHandler> rxUtilsProvider) {
      super();
      this.billUseCaseProvider = billUseCaseProvider;
      this.storageHelperProvider = storageHelperProvider;
      this.parentPresenterProvider = parentPresenterProvider;
      this.rxUtilsProvider = rxUtilsProvider;
   }
}
