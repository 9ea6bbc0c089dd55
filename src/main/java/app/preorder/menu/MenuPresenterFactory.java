/*
 * Dagger Factory that builds a MenuPresenter from five providers, one of them the Otto Bus. Each
 * get() reads every provider once, in constructor order, and passes the values to
 * newMenuPresenter, so every call returns a new presenter. The static create builds the factory,
 * and newMenuPresenter builds a presenter straight from dependencies.
 */
package app.preorder.menu;

import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.FavouriteManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuPresenterFactory implements Factory<MenuPresenter> {
  /**
   * Providers are stored unchanged and are only read when get() runs.
   */
  public final Provider<FavouriteProducts> menuRepositoryProvider;

  public final Provider<Basket> productRepositoryProvider;

  public final Provider<FavouriteManager> userRepositoryProvider;

  public final Provider<PreferenceStore> orderRepositoryProvider;

  public final Provider<Bus> eventBusProvider;

  public MenuPresenterFactory(Provider<FavouriteProducts> menuRepositoryProvider, Provider<Basket> productRepositoryProvider, Provider<FavouriteManager> userRepositoryProvider, Provider<PreferenceStore> orderRepositoryProvider, Provider<Bus> eventBusProvider) {
    this.menuRepositoryProvider = menuRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MenuPresenter get() {
    // Order must match the MenuPresenter constructor: FavouriteProducts store, basket, favourite
    // manager, preference store, then the bus last.
    return newMenuPresenter(menuRepositoryProvider.get(), productRepositoryProvider.get(), userRepositoryProvider.get(), orderRepositoryProvider.get(), eventBusProvider.get());
  }

  public static MenuPresenterFactory create(Provider<FavouriteProducts> menuRepositoryProvider, Provider<Basket> productRepositoryProvider, Provider<FavouriteManager> userRepositoryProvider, Provider<PreferenceStore> orderRepositoryProvider, Provider<Bus> eventBusProvider) {
    return new MenuPresenterFactory(menuRepositoryProvider, productRepositoryProvider, userRepositoryProvider, orderRepositoryProvider, eventBusProvider);
  }

  public static MenuPresenter newMenuPresenter(FavouriteProducts menuRepository, Basket productRepository, FavouriteManager userRepository, PreferenceStore orderRepository, Bus eventBus) {
    return new MenuPresenter(menuRepository, productRepository, userRepository, orderRepository, eventBus);
  }
}
