/*
 * Builds ResetPasswordPresenterImpl instances for Dagger from four injected providers: repository,
 * preference store, progress dialog helper and credential validator. The constructor and create
 * only store the providers. get pulls one value from each provider and passes them in that order
 * through newInstance to the presenter constructor.
 */
package app.resetpassword.ui;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.ProgressDialogHelper;
import app.util.CredentialValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenterFactory implements Factory<ResetPasswordPresenterImpl> {

    public final Provider<PepperRepository> sdkHelperProvider;

    public final Provider<PreferenceStore> storageHelperProvider;

    public final Provider<ProgressDialogHelper> loadingManagerProvider;

    public final Provider<CredentialValidator> credentialUtilsProvider;

    public ResetPasswordPresenterFactory(Provider<PepperRepository> sdkHelperProvider,
                                         Provider<PreferenceStore> storageHelperProvider,
                                         Provider<ProgressDialogHelper> loadingManagerProvider,
                                         Provider<CredentialValidator> credentialUtilsProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.credentialUtilsProvider = credentialUtilsProvider;
    }

    public static ResetPasswordPresenterFactory create(Provider<PepperRepository> sdkHelperProvider, Provider<PreferenceStore> storageHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<CredentialValidator> credentialUtilsProvider) {
        return new ResetPasswordPresenterFactory(sdkHelperProvider, storageHelperProvider, loadingManagerProvider, credentialUtilsProvider);
    }

    /**
     * Takes resolved instances rather than providers, so a presenter can be built outside the
     * injection graph, for example with hand-made dependencies.
     */
    public static ResetPasswordPresenterImpl newInstance(PepperRepository sdkHelperProvider, PreferenceStore storageHelperProvider, ProgressDialogHelper loadingManagerProvider, CredentialValidator credentialUtilsProvider) {
        return new ResetPasswordPresenterImpl(sdkHelperProvider, storageHelperProvider, loadingManagerProvider, credentialUtilsProvider);
    }

    @Override
    public ResetPasswordPresenterImpl get() {
        // Nothing is cached: each call asks all four providers again and creates a new presenter.
        return newInstance(sdkHelperProvider.get(), storageHelperProvider.get(), loadingManagerProvider.get(), credentialUtilsProvider.get());
    }
}
