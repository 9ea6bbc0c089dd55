/*
 * Builds LocationPresenterImpl for dagger. The constructor and create only store six providers,
 * and nothing is cached. get asks each provider for a value at call time and passes the values to
 * newInstance, so every get returns a new presenter. newInstance can be called directly with
 * concrete dependencies.
 */
package app.order.location.presentation;

import android.content.res.Resources;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.OrderManager;
import app.core.ProgressDialogHelper;
import app.util.OrderBillCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class
LocationPresenterFactory
implements
 Factory<LocationPresenterImpl> {

 /**
  * One provider for each LocationPresenterImpl constructor parameter, in the same order as that
  * constructor.
  */
 public final Provider<PreferenceStore> orderStoreProvider;
 public final Provider<PepperRepository> sdkHelperProvider;
 public final Provider<ProgressDialogHelper> loadingManagerProvider;
 public final Provider<Resources> resourcesProvider;
 public final Provider<OrderManager> orderManagerProvider;
 public final Provider<OrderBillCalculator> orderRulesProvider;

 public
 LocationPresenterFactory(

  Provider<PreferenceStore>
   orderStoreProvider,

  Provider<PepperRepository> sdkHelperProvider,

  Provider<ProgressDialogHelper> loadingManagerProvider,

  Provider<Resources> resourcesProvider,

  Provider<OrderManager> orderManagerProvider,

  Provider<OrderBillCalculator> orderRulesProvider

 ) {

  this.orderStoreProvider = orderStoreProvider;
  this.sdkHelperProvider = sdkHelperProvider;
  this.loadingManagerProvider = loadingManagerProvider;
  this.resourcesProvider = resourcesProvider;
  this.orderManagerProvider = orderManagerProvider;
  this.orderRulesProvider = orderRulesProvider;
 }

 public static
 LocationPresenterFactory
 create(

  Provider<PreferenceStore>
   orderStoreProvider,

  Provider<PepperRepository> sdkHelperProvider,

  Provider<ProgressDialogHelper> loadingManagerProvider,

  Provider<Resources> resourcesProvider,

  Provider<OrderManager> orderManagerProvider,

  Provider<OrderBillCalculator> orderRulesProvider

 ) {

  // Does what the constructor does: stores the providers and creates no presenter yet.
  return new LocationPresenterFactory(
   orderStoreProvider,
   sdkHelperProvider,
   loadingManagerProvider,
   resourcesProvider,
   orderManagerProvider,
   orderRulesProvider);
 }

 public static
 LocationPresenterImpl
 newInstance(

  PreferenceStore orderStore,

  PepperRepository sdkHelper,

  ProgressDialogHelper loadingManager,

  Resources resources,

  OrderManager orderManager,

  OrderBillCalculator orderRules

 ) {
  // Arguments go to the presenter constructor in the order in which they were received.
  return new LocationPresenterImpl(
   orderStore,
   sdkHelper,
   loadingManager,
   resources,
   orderManager,
   orderRules);
 }

 @Override
 public LocationPresenterImpl
 get(
 ) {
  // Every provider's get runs on each call, so whether the store, repository or calculator is
  // shared is up to the providers.
  return newInstance(
   orderStoreProvider.get(),
   sdkHelperProvider.get(),
   loadingManagerProvider.get(),
   resourcesProvider.get(),
   orderManagerProvider.get(),
   orderRulesProvider.get());
 }

}
