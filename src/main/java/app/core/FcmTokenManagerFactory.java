/*
 * Dagger factory that builds an FcmTokenManager from a PreferenceStore provider and a
 * PepperRepository provider.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmTokenManagerFactory implements Factory<FcmTokenManager> {
    public final Provider<PreferenceStore> storageProvider;
    public final Provider<PepperRepository> sdkProvider;

    public FcmTokenManagerFactory(Provider<PreferenceStore> storageProvider, Provider<PepperRepository> sdkProvider) {
        this.storageProvider = storageProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public FcmTokenManager get() {
        // Each call asks both providers again and builds a new manager, so any sharing of the
        // dependencies comes from how the providers are scoped.
        return newInstance(this.storageProvider.get(), this.sdkProvider.get());
    }

    public static FcmTokenManagerFactory create(Provider<PreferenceStore> storageProvider, Provider<PepperRepository> sdkProvider) {
        return new FcmTokenManagerFactory(storageProvider, sdkProvider);
    }

    /**
     * Static constructor path for callers that already hold both dependencies and need no factory
     * instance.
     */
    public static FcmTokenManager newInstance(PreferenceStore preferenceStore, PepperRepository pepperRepository) {
        return new FcmTokenManager(preferenceStore, pepperRepository);
    }
}
