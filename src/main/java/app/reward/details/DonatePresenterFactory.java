/*
 * Dagger factory that builds a DonatePresenterImpl from three providers. get() asks each provider
 * for its value in a fixed order and passes the values to newInstance, which callers that already
 * hold the dependencies can also use directly.
 */
package app.reward.details;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.util.ErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DonatePresenterFactory implements Factory<DonatePresenterImpl> {
  /**
   * The providers are only queried inside get(), so each get() call reads them again and
   * constructs a new presenter.
   */
  public final Provider<PepperRepository> sdkHelperProvider;

  public final Provider<AppResources> resourceManagerProvider;

  public final Provider<ErrorHandler> rxUtilsProvider;

  public DonatePresenterFactory(Provider<PepperRepository> sdkHelperProvider,
      Provider<AppResources> resourceManagerProvider,
      Provider<ErrorHandler> rxUtilsProvider) {
    this.sdkHelperProvider = sdkHelperProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.rxUtilsProvider = rxUtilsProvider;
  }

  @Override
  public DonatePresenterImpl get() {
    return newInstance(sdkHelperProvider.get(), resourceManagerProvider.get(), rxUtilsProvider.get());
  }

  public static DonatePresenterFactory create(Provider<PepperRepository> sdkHelperProvider,
      Provider<AppResources> resourceManagerProvider,
      Provider<ErrorHandler> rxUtilsProvider) {
    return new DonatePresenterFactory(sdkHelperProvider, resourceManagerProvider, rxUtilsProvider);
  }

  public static DonatePresenterImpl newInstance(PepperRepository sdkHelper,
      AppResources resourceManager, ErrorHandler rxUtils) {
    return new DonatePresenterImpl(sdkHelper, resourceManager, rxUtils);
  }
}
