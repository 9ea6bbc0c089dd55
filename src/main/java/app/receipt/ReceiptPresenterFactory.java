/*
 * Dagger factory that builds a DefaultReceiptPresenter from a repository provider and a resources
 * provider. The factory keeps no presenter instance of its own. The static create and newInstance
 * helpers let callers build the factory, or a presenter, directly from plain arguments.
 */
package app.receipt;

import android.content.res.Resources;

import app.cache.PepperRepository;

public final class ReceiptPresenterFactory implements dagger.internal.Factory<DefaultReceiptPresenter> {
    public final javax.inject.Provider<PepperRepository> sdkHelperProvider;
    public final javax.inject.Provider<Resources> resourcesProvider;

    public ReceiptPresenterFactory(javax.inject.Provider<PepperRepository> sdkHelperProvider, javax.inject.Provider<Resources> resourcesProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public DefaultReceiptPresenter get() {
        return newInstance(
                this.sdkHelperProvider.get(),
                this.resourcesProvider.get());
    }

    public static ReceiptPresenterFactory create(javax.inject.Provider<PepperRepository> sdkHelperProvider, javax.inject.Provider<Resources> resourcesProvider) {
        return new ReceiptPresenterFactory(sdkHelperProvider, resourcesProvider);
    }

    public static DefaultReceiptPresenter newInstance(PepperRepository sdkHelper, Resources resources) {
        return new DefaultReceiptPresenter(sdkHelper, resources);
    }

}
