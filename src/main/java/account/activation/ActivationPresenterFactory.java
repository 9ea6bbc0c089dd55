package account.activation;

import app.cache.SdkRepository;
import app.core.AppResources;
import app.util.CredentialValidator;
import app.util.ErrorHandler;

import g.c.c_2;
import i.a.a_2;

/**
 * Builds ActivationPresenterImpl from four providers. Every get() makes a new presenter, so step,
 * loading, countdown and the stored credential are never shared between instances.
 */
public final class ActivationPresenterFactory implements c_2<ActivationPresenterImpl> {
    public final a_2<SdkRepository> credentialsProviderFirst;
    public final a_2<ErrorHandler> rxUtilsProvider;
    public final a_2<AppResources> resourceManagerProvider;
    public final a_2<CredentialValidator> credentialUtilsProvider;

    public ActivationPresenterFactory(a_2<SdkRepository> credentialsProviderFirst, a_2<ErrorHandler> rxUtilsProvider, a_2<AppResources> resourceManagerProvider, a_2<CredentialValidator> credentialUtilsProvider) {
        this.credentialsProviderFirst = credentialsProviderFirst;
        this.rxUtilsProvider = rxUtilsProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.credentialUtilsProvider = credentialUtilsProvider;
    }

    @Override
    public ActivationPresenterImpl get() {
        // Each provider is read once per get(), in the order of the constructor's parameters.
        SdkRepository sdkHelper = credentialsProviderFirst.get();
        ErrorHandler rxUtils = rxUtilsProvider.get();
        AppResources resourceManager = resourceManagerProvider.get();
        CredentialValidator credentialUtils = credentialUtilsProvider.get();
        return newInstance(sdkHelper, rxUtils, resourceManager, credentialUtils);
    }

    public static ActivationPresenterFactory create(a_2<SdkRepository> credentialsProviderFirst, a_2<ErrorHandler> rxUtilsProvider, a_2<AppResources> resourceManagerProvider, a_2<CredentialValidator> credentialUtilsProvider) {
        return new ActivationPresenterFactory(credentialsProviderFirst, rxUtilsProvider, resourceManagerProvider, credentialUtilsProvider);
    }

    /**
     * Direct construction, for callers that already hold all four dependencies.
     */
    public static ActivationPresenterImpl newInstance(SdkRepository sdkHelper, ErrorHandler rxUtils, AppResources resourceManager, CredentialValidator credentialUtils) {
        return new ActivationPresenterImpl(sdkHelper, rxUtils, resourceManager, credentialUtils);
    }
}
