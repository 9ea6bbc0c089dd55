/*
 * Dagger factory that builds LoginPresenter from five providers, one for each constructor
 * dependency. The static create wraps the providers into a factory, and newInstance calls the
 * constructor directly. get pulls a value from each provider and passes them to newInstance in
 * constructor order.
 */
package app.auth.presenter;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.util.CredentialValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<LoginPresenter>{

    /**
     * The providers themselves are held, not their values, so dependencies are resolved on each
     * get rather than when the factory is built.
     */
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<ProgressDialogHelper> loadingManagerProvider;
    public final Provider<CredentialValidator> credentialUtilsProvider;
    public final Provider<AppResources> resourceManagerProvider;

    public LoginPresenterFactory(Provider<PepperRepository> sdkHelperProvider,
                                 Provider<PreferenceStore> storageHelperProvider,
                                 Provider<ProgressDialogHelper> loadingManagerProvider,
                                 Provider<CredentialValidator> credentialUtilsProvider,
                                 Provider<AppResources> resourceManagerProvider) {

        this.sdkHelperProvider = sdkHelperProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.credentialUtilsProvider = credentialUtilsProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    /**
     * Static entry point, equivalent to calling the constructor with the same five providers.
     */
    public static LoginPresenterFactory create(Provider<PepperRepository> sdkHelperProvider,
                                               Provider<PreferenceStore> storageHelperProvider,
                                               Provider<ProgressDialogHelper> loadingManagerProvider,
                                               Provider<CredentialValidator> credentialUtilsProvider,
                                               Provider<AppResources> resourceManagerProvider) {


        return new LoginPresenterFactory(sdkHelperProvider,
                storageHelperProvider,
                loadingManagerProvider,
                credentialUtilsProvider,
                resourceManagerProvider);
    }

    /**
     * Argument order must match LoginPresenter's constructor. Each call returns a new presenter.
     */
    public static LoginPresenter newInstance(PepperRepository sdkHelper,
                                             PreferenceStore storageHelper,
                                             ProgressDialogHelper loadingManager,
                                             CredentialValidator credentialUtils,
                                             AppResources resourceManager) {


        return new LoginPresenter(sdkHelper, storageHelper, loadingManager, credentialUtils, resourceManager);
    }

    @Override
    public LoginPresenter get() {
        // Every get builds a fresh presenter; whether the dependencies are shared between
        // presenters depends on what each provider returns.
        return newInstance(sdkHelperProvider.get(),
                storageHelperProvider.get(),
                loadingManagerProvider.get(),
                credentialUtilsProvider.get(),
                resourceManagerProvider.get());
    }
}
