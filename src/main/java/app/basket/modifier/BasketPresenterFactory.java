/*
 * Builds BasketPresenter instances for Dagger. The providers are held from construction, and each
 * get() asks every provider for a value and passes the values to newInstance, so every call yields
 * a new presenter.
 */
package app.basket.modifier;

import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.FavouriteManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasketPresenterFactory implements Factory<BasketPresenter> {
  /**
   * get() passes the providers to the presenter in this order: sessionProvider to cart,
   * modifierProvider to modifierStore, bundleProvider to basketUseCase, orderProvider to
   * orderUseCase, and settingsProvider to eventBus.
   */
  public final Provider<FavouriteProducts> sessionProvider;

  public final Provider<Basket> modifierProvider;

  public final Provider<FavouriteManager> bundleProvider;

  public final Provider<PreferenceStore> orderProvider;

  public final Provider<Bus> settingsProvider;

  public BasketPresenterFactory(
      Provider<FavouriteProducts> sessionProvider,
      Provider<Basket> modifierProvider,
      Provider<FavouriteManager> bundleProvider,
      Provider<PreferenceStore> orderProvider,
      Provider<Bus> settingsProvider) {
    this.sessionProvider = sessionProvider;
    this.modifierProvider = modifierProvider;
    this.bundleProvider = bundleProvider;
    this.orderProvider = orderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public BasketPresenter get() {
    return newInstance(
        sessionProvider.get(),
        modifierProvider.get(),
        bundleProvider.get(),
        orderProvider.get(),
        settingsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static BasketPresenterFactory create(
      Provider<FavouriteProducts> sessionProvider,
      Provider<Basket> modifierProvider,
      Provider<FavouriteManager> bundleProvider,
      Provider<PreferenceStore> orderProvider,
      Provider<Bus> settingsProvider) {
    return new BasketPresenterFactory(
            sessionProvider, modifierProvider, bundleProvider, orderProvider, settingsProvider);
  }

  /**
   * Builds a presenter from values the caller already holds, without going through any provider.
   */
  public static BasketPresenter newInstance(
      FavouriteProducts cart,
      Basket modifierStore,
      FavouriteManager basketUseCase,
      PreferenceStore orderUseCase,
      Bus eventBus) {
    return new BasketPresenter(cart, modifierStore, basketUseCase, orderUseCase, eventBus);
  }
}
