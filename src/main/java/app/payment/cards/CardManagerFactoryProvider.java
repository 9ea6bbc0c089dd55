/*
 * Dagger factory that builds a CardManagerFactory from three injected providers. get pulls a value
 * from each provider on every call and passes them to newInstance, so each call yields a new
 * CardManagerFactory. create and newInstance are the static entry points: create wraps the
 * providers, while newInstance takes values that are already resolved.
 */
package app.payment.cards;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.ProgressDialogHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardManagerFactoryProvider implements Factory<CardManagerFactory> {
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<ProgressDialogHelper> uiLoadingManagerProvider;

    public CardManagerFactoryProvider(Provider<PepperRepository> sdkHelperProvider, Provider<PreferenceStore> storageHelperProvider, Provider<ProgressDialogHelper> uiLoadingManagerProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.uiLoadingManagerProvider = uiLoadingManagerProvider;
    }

    @Override
    public CardManagerFactory get() {
        // Provider order must match the CardManagerFactory constructor: repository, then
        // preference store, then dialog helper.
        return newInstance(this.sdkHelperProvider.get(), this.storageHelperProvider.get(), this.uiLoadingManagerProvider.get());
    }

    public static CardManagerFactoryProvider create(Provider<PepperRepository> sdkHelperProvider, Provider<PreferenceStore> storageHelperProvider, Provider<ProgressDialogHelper> uiLoadingManagerProvider) {
        return new CardManagerFactoryProvider(sdkHelperProvider, storageHelperProvider, uiLoadingManagerProvider);
    }

    public static CardManagerFactory newInstance(PepperRepository sdkHelper, PreferenceStore storageHelper, ProgressDialogHelper uiLoadingManager) {
        return new CardManagerFactory(sdkHelper, storageHelper, uiLoadingManager);
    }
}
