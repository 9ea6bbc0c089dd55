/*
 * Dagger factory that builds ResetPresenterImpl from four providers, one for each constructor
 * argument. get resolves every provider at call time and passes the values to newInstance, so each
 * call builds a new presenter. Whether the dependencies themselves are shared depends on how each
 * provider is scoped. create wraps the providers in a factory, and newInstance builds a presenter
 * directly from values the caller already holds.
 */
package app.login.reset;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.util.CredentialValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPresenterFactory implements Factory<ResetPresenterImpl> {
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<ProgressDialogHelper> loadingManagerProvider;
    public final Provider<CredentialValidator> credentialUtilsProvider;
    public final Provider<AppResources> resourceManagerProvider;

    public ResetPresenterFactory(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<CredentialValidator> credentialUtilsProvider, Provider<AppResources> resourceManagerProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.credentialUtilsProvider = credentialUtilsProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    @Override
    public ResetPresenterImpl get() {
        // Providers are read in constructor-argument order: repository, progress dialog helper,
        // validator, then resources.
        return newInstance(this.sdkHelperProvider.get(), this.loadingManagerProvider.get(), this.credentialUtilsProvider.get(), this.resourceManagerProvider.get());
    }

    public static ResetPresenterFactory create(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<CredentialValidator> credentialUtilsProvider, Provider<AppResources> resourceManagerProvider) {
        return new ResetPresenterFactory(sdkHelperProvider, loadingManagerProvider, credentialUtilsProvider, resourceManagerProvider);
    }

    public static ResetPresenterImpl newInstance(PepperRepository sdkHelper, ProgressDialogHelper loadingManager, CredentialValidator credentialUtils, AppResources resourceManager) {
        return new ResetPresenterImpl(sdkHelper, loadingManager, credentialUtils, resourceManager);
    }
}
