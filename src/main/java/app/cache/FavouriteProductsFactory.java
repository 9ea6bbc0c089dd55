/*
 * Dagger factory for FavouriteProducts; every get() call asks the provider for a PreferenceStore
 * and builds a new FavouriteProducts from it, so no instance is shared between calls.
 */
package app.cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteProductsFactory implements Factory<FavouriteProducts> {
    public final Provider<PreferenceStore> sessionProvider;

    public FavouriteProductsFactory(Provider<PreferenceStore> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static FavouriteProductsFactory create(Provider<PreferenceStore> sessionProvider) {
        return new FavouriteProductsFactory(sessionProvider);
    }

    @Override
    public FavouriteProducts get() {
        return newInstance(this.sessionProvider.get());
    }

    public static FavouriteProducts newInstance(PreferenceStore preferenceStore) {
        return new FavouriteProducts(preferenceStore);
    }
}
