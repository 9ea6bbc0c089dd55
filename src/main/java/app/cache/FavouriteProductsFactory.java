package app.cache;

import g.c.c_2;

import i.a.a_2;

/**
 * Creates FavouriteProducts from a provided PreferenceStore.
 */
public final class FavouriteProductsFactory implements c_2<FavouriteProducts> {
    public final a_2<PreferenceStore> sessionProvider;

    public FavouriteProductsFactory(a_2<PreferenceStore> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static FavouriteProductsFactory create(a_2<PreferenceStore> sessionProvider) {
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
