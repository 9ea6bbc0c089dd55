/*
 * Keeps the stored user's favourite products in step with the server. Each operation reads the
 * favourites list from the stored user and turns the given Product into a FavouriteItem with
 * buildFavouriteItem. It then edits the list using FavouriteItem equality and, only when something
 * changed, sends the whole list through updateFavourites. Callers get a Maybe that completes empty
 * when nothing was sent, or otherwise emits the User returned by the server.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.pepper.events.menu.Product;

import com.dorvono.peppersdk.model.favourites.FavouriteItem;
import com.dorvono.peppersdk.model.favourites.FavouriteItemModifier;
import com.dorvono.peppersdk.model.favourites.FavouriteItemModifierOption;
import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.dorvono.peppersdk.model.users.User;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class FavouriteManager {

  public final PepperRepository apiService;
  public final PreferenceStore storageHelper;

  public FavouriteManager(final PepperRepository apiService,
                          final PreferenceStore preferenceStore) {
    this.apiService = apiService;
    this.storageHelper = preferenceStore;
  }

  public Maybe<User> addFavourite(final Product product) {
    final List<FavouriteItem> favourites = storageHelper.getUser().getFavouriteProducts();
    final FavouriteItem item = buildFavouriteItem(product);
    // A product already in the list is not sent again; the empty Maybe completes without a value.
    if (favourites.contains(item))
            return Maybe.empty();
    else {
      favourites.add(item);
      return updateFavourites(favourites).toMaybe();
    }
  }

  /**
   * Keeps only modifiers with at least one selected option. Within each kept modifier it records
   * the titles of options whose id is in the selection, in the modifier's own option order. E.g. a
   * Milk modifier with options Whole, Oat and Soy and only Oat selected yields Milk[Oat], while a
   * Syrup modifier with nothing selected is dropped.
   */
  public final FavouriteItem buildFavouriteItem(final Product product) {
    final List<FavouriteItemModifier> modifiers = new ArrayList<>();

    for (ProductModifier modifier : product.getModifiers()) {
      if (!modifier.getSelectedOptions().isEmpty()) {
        final List<FavouriteItemModifierOption> options = new ArrayList<>();
        for (ProductModifier.ModifierOption option : modifier.getOptions()) {
          if (modifier.getSelectedOptions().contains(option.getId()))
            options.add(new FavouriteItemModifierOption(option.getTitle()));
        }
        modifiers.add(new FavouriteItemModifier(modifier.getTitle(), options));
      }
    }
    return new FavouriteItem(product.getCategoryTitle(), product.getTitle(), modifiers);
  }

  public Maybe<User> replaceFavourite(final Product oldProduct, final Product newProduct) {
    final List<FavouriteItem> favourites = storageHelper.getUser().getFavouriteProducts();
    final FavouriteItem oldItem = buildFavouriteItem(oldProduct);
    final FavouriteItem newItem = buildFavouriteItem(newProduct);
    if (favourites.contains(oldItem)) {
      // The new item takes the old one's index so the list order is kept. If the new item is
      // already present, the old one is simply removed. E.g. in [A, B, C], replacing B with D
      // gives [A, D, C], while replacing B with A gives [A, C].
      final int oldItemIndex = favourites.indexOf(oldItem);
      favourites.remove(oldItemIndex);
      if (!favourites.contains(newItem)) favourites.add(oldItemIndex, newItem);
      return updateFavourites(favourites).toMaybe();
    } else return Maybe.empty();
  }

  public Maybe<User> removeFavourite(final Product product) {
    final List<FavouriteItem> favourites = storageHelper.getUser().getFavouriteProducts();
    final FavouriteItem item = buildFavouriteItem(product);
    if (favourites.contains(item)) {
      // remove(Object) drops only the first equal entry.
      favourites.remove(item);
      return updateFavourites(favourites).toMaybe();
    } else return Maybe.empty();
  }

  /**
   * Sends the full list in one call; the second argument is passed as null.
   */
  public final Single<User> updateFavourites(final List<FavouriteItem> newFavourites) {
    return apiService.updateFavourites(newFavourites, null);
  }
}
