/*
 * Builds GdprEnrollmentPresenterImpl for dagger. The constructor and create only store three
 * providers. get asks each provider for a value at call time and passes the values to newInstance,
 * so every get builds a new presenter. newInstance can be called directly when concrete
 * dependencies are already at hand.
 */
package app.gdpr.presentation;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.ProgressDialogHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class
GdprEnrollmentPresenterFactory implements Factory<GdprEnrollmentPresenterImpl> {
    /**
     * One provider for each GdprEnrollmentPresenterImpl constructor parameter, in the same order.
     */
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<ProgressDialogHelper> loadingManagerProvider;
    public final Provider<AppResources> resourceManagerProvider;

    @Override
    public GdprEnrollmentPresenterImpl get() {
        // The providers are read on every call, so whether dependencies are shared is up to them.
        return newInstance(sdkHelperProvider.get(), loadingManagerProvider.get(), resourceManagerProvider.get());
    }

    public GdprEnrollmentPresenterFactory(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<AppResources> resourceManagerProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    public static GdprEnrollmentPresenterFactory create(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<AppResources> resourceManagerProvider) {
        return new GdprEnrollmentPresenterFactory(sdkHelperProvider, loadingManagerProvider, resourceManagerProvider);
    }

    public static GdprEnrollmentPresenterImpl newInstance(PepperRepository sdkHelper, ProgressDialogHelper loadingManager, AppResources resourceManager) {
        return new GdprEnrollmentPresenterImpl(sdkHelper, loadingManager, resourceManager);
    }
}
