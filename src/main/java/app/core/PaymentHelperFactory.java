/*
 * Dagger factory that builds a new PlaceholderResolver from the preference store on each get call.
 * create stores the provider, and newInstance builds a resolver directly from a store already in
 * hand.
 */
package app.core;

import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentHelperFactory implements Factory<PlaceholderResolver> {
    public final Provider<PreferenceStore> storageHelperProvider;

    public PaymentHelperFactory(Provider<PreferenceStore> storageHelperProvider) {
        this.storageHelperProvider = storageHelperProvider;
    }

    @Override
    public PlaceholderResolver get() {
        return newInstance(this.storageHelperProvider.get());
    }

    public static PlaceholderResolver newInstance(PreferenceStore storageHelper) {
        return new PlaceholderResolver(storageHelper);
    }

    public static PaymentHelperFactory create(Provider<PreferenceStore> storageHelperProvider) {
        return new PaymentHelperFactory(storageHelperProvider);
    }
}
