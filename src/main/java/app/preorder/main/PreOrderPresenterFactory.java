/*
 * Dagger Factory that builds a PreOrderPresenter from four providers. Each get() reads every
 * provider once, in constructor order, and hands the values to newPreOrderPresenter, so every call
 * yields a new presenter. The static create builds the factory, and newPreOrderPresenter builds a
 * presenter directly from dependencies already in hand.
 */
package app.preorder.main;

import app.cache.FavouriteProducts;
import app.cache.PepperRepository;
import app.core.Basket;
import app.core.ProgressDialogHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreOrderPresenterFactory implements Factory<PreOrderPresenter> {
  /**
   * Providers are kept as given and are only read inside get().
   */
  public final Provider<PepperRepository> menuRepositoryProvider;

  public final Provider<ProgressDialogHelper> dialogFactoryProvider;

  public final Provider<Basket> cartRepositoryProvider;

  public final Provider<FavouriteProducts> preOrderManagerProvider;

  public PreOrderPresenterFactory(Provider<PepperRepository> menuRepositoryProvider, Provider<ProgressDialogHelper> dialogFactoryProvider, Provider<Basket> cartRepositoryProvider, Provider<FavouriteProducts> preOrderManagerProvider) {
    this.menuRepositoryProvider = menuRepositoryProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.preOrderManagerProvider = preOrderManagerProvider;
  }

  @Override
  public PreOrderPresenter get() {
    // Order must match the PreOrderPresenter constructor: menu repository, dialog helper, basket,
    // FavouriteProducts store.
    return newPreOrderPresenter(menuRepositoryProvider.get(), dialogFactoryProvider.get(), cartRepositoryProvider.get(), preOrderManagerProvider.get());
  }

  public static PreOrderPresenterFactory create(Provider<PepperRepository> menuRepositoryProvider, Provider<ProgressDialogHelper> dialogFactoryProvider, Provider<Basket> cartRepositoryProvider, Provider<FavouriteProducts> preOrderManagerProvider) {
    return new PreOrderPresenterFactory(menuRepositoryProvider, dialogFactoryProvider, cartRepositoryProvider, preOrderManagerProvider);
  }

  public static PreOrderPresenter newPreOrderPresenter(PepperRepository menuRepository, ProgressDialogHelper dialogFactory, Basket cartRepository, FavouriteProducts preOrderManager) {
    return new PreOrderPresenter(menuRepository, dialogFactory, cartRepository, preOrderManager);
  }
}
