/*
 * Dagger Factory that builds a FavouritesPresenter from four providers. Each get() pulls one value
 * from every provider, in constructor order, and passes them to newFavouritesPresenter, so every
 * call yields a new presenter instance. The static create builds the factory, and
 * newFavouritesPresenter constructs a presenter directly when the dependencies are already at
 * hand.
 */
package app.preorder.favourites;

import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.FavouriteManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritesPresenterFactory implements Factory<FavouritesPresenter> {
  /**
   * Providers are stored as given and are read only when get() runs, not at construction.
   */
  public final Provider<FavouriteProducts> favouritesRepositoryProvider;

  public final Provider<Basket> productRepositoryProvider;

  public final Provider<FavouriteManager> userRepositoryProvider;

  public final Provider<PreferenceStore> orderRepositoryProvider;

  public FavouritesPresenterFactory(Provider<FavouriteProducts> favouritesRepositoryProvider, Provider<Basket> productRepositoryProvider, Provider<FavouriteManager> userRepositoryProvider, Provider<PreferenceStore> orderRepositoryProvider) {
    this.favouritesRepositoryProvider = favouritesRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public FavouritesPresenter get() {
    // Argument order must match the FavouritesPresenter constructor: favourites store, basket,
    // favourite manager, preference store.
    return newFavouritesPresenter(favouritesRepositoryProvider.get(), productRepositoryProvider.get(), userRepositoryProvider.get(), orderRepositoryProvider.get());
  }

  public static FavouritesPresenterFactory create(Provider<FavouriteProducts> favouritesRepositoryProvider, Provider<Basket> productRepositoryProvider, Provider<FavouriteManager> userRepositoryProvider, Provider<PreferenceStore> orderRepositoryProvider) {
    return new FavouritesPresenterFactory(favouritesRepositoryProvider, productRepositoryProvider, userRepositoryProvider, orderRepositoryProvider);
  }

  public static FavouritesPresenter newFavouritesPresenter(FavouriteProducts favouritesRepository, Basket productRepository, FavouriteManager userRepository, PreferenceStore orderRepository) {
    return new FavouritesPresenter(favouritesRepository, productRepository, userRepository, orderRepository);
  }
}
