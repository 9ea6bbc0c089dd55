/*
 * Dagger factory that builds a BarcodeGenerator from providers of AppResources and
 * PreferenceStore. get() asks both providers for a value on each call and passes them to the
 * constructor, so every call yields a new generator.
 */
package app.util;

import javax.inject.Provider;

import app.cache.PreferenceStore;
import app.core.AppResources;
import dagger.internal.Factory;

public final class BarcodeGeneratorFactory implements Factory<BarcodeGenerator> {
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<PreferenceStore> storageHelperProvider;

    public BarcodeGeneratorFactory(Provider<AppResources> resourceManagerProvider, Provider<PreferenceStore> storageHelperProvider) {
        this.resourceManagerProvider = resourceManagerProvider;
        this.storageHelperProvider = storageHelperProvider;
    }

    public static BarcodeGeneratorFactory create(Provider<AppResources> resourceManagerProvider, Provider<PreferenceStore> storageHelperProvider) {
        return new BarcodeGeneratorFactory(resourceManagerProvider, storageHelperProvider);
    }

    /**
     * Static so that generated code can construct the generator directly when it already holds
     * both dependencies.
     */
    public static BarcodeGenerator newInstance(AppResources appResources, PreferenceStore preferenceStore) {
        return new BarcodeGenerator(appResources, preferenceStore);
    }

    @Override
    public BarcodeGenerator get() {
        // The resources provider is read before the storage provider, matching the constructor's
        // parameter order.
        return newInstance(this.resourceManagerProvider.get(), this.storageHelperProvider.get());
    }
}
