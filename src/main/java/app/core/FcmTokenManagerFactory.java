package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import g.c.c_2;

import i.a.a_2;

/**
 * Every get() builds a new FcmTokenManager from the values the providers give at that time.
 */
public final class FcmTokenManagerFactory implements c_2<FcmTokenManager> {
    public final a_2<PreferenceStore> storageProvider;
    public final a_2<PepperRepository> sdkProvider;

    public FcmTokenManagerFactory(a_2<PreferenceStore> storageProvider, a_2<PepperRepository> sdkProvider) {
        this.storageProvider = storageProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public FcmTokenManager get() {
        return newInstance(this.storageProvider.get(), this.sdkProvider.get());
    }

    public static FcmTokenManagerFactory create(a_2<PreferenceStore> storageProvider, a_2<PepperRepository> sdkProvider) {
        return new FcmTokenManagerFactory(storageProvider, sdkProvider);
    }

    /**
     * Argument order follows the FcmTokenManager constructor: store first, repository second.
     */
    public static FcmTokenManager newInstance(PreferenceStore preferenceStore, PepperRepository pepperRepository) {
        return new FcmTokenManager(preferenceStore, pepperRepository);
    }
}
