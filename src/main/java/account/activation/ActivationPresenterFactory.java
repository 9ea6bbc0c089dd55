/*
 * Builds activation presenters for Dagger. Four providers are held, and each get() call takes one
 * instance from every provider and hands them, in constructor order, to newInstance. create and
 * newInstance are static shortcuts over the two constructors and add no state.
 */
package account.activation;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.util.CredentialValidator;
import app.util.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivationPresenterFactory implements Factory<ActivationPresenterImpl> {
    public final Provider<PepperRepository> credentialsProviderFirst;
    public final Provider<ErrorHandler> rxUtilsProvider;
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<CredentialValidator> credentialUtilsProvider;

    /**
     * Stores the providers without resolving them; nothing is fetched until get() runs.
     */
    public ActivationPresenterFactory(Provider<PepperRepository> credentialsProviderFirst, Provider<ErrorHandler> rxUtilsProvider, Provider<AppResources> resourceManagerProvider, Provider<CredentialValidator> credentialUtilsProvider) {
        this.credentialsProviderFirst = credentialsProviderFirst;
        this.rxUtilsProvider = rxUtilsProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.credentialUtilsProvider = credentialUtilsProvider;
    }

    /**
     * Resolves every provider again on each call, so whether the new presenter shares dependencies
     * with earlier ones depends on how each provider is scoped.
     */
    @Override
    public ActivationPresenterImpl get() {
        PepperRepository sdkHelper = credentialsProviderFirst.get();
        ErrorHandler rxUtils = rxUtilsProvider.get();
        AppResources resourceManager = resourceManagerProvider.get();
        CredentialValidator credentialUtils = credentialUtilsProvider.get();
        return newInstance(sdkHelper, rxUtils, resourceManager, credentialUtils);
    }

    public static ActivationPresenterFactory create(Provider<PepperRepository> credentialsProviderFirst, Provider<ErrorHandler> rxUtilsProvider, Provider<AppResources> resourceManagerProvider, Provider<CredentialValidator> credentialUtilsProvider) {
        return new ActivationPresenterFactory(credentialsProviderFirst, rxUtilsProvider, resourceManagerProvider, credentialUtilsProvider);
    }

    /**
     * Calls the constructor directly, and its not-null checks throw on any null argument.
     */
    public static ActivationPresenterImpl newInstance(PepperRepository sdkHelper, ErrorHandler rxUtils, AppResources resourceManager, CredentialValidator credentialUtils) {
        return new ActivationPresenterImpl(sdkHelper, rxUtils, resourceManager, credentialUtils);
    }
}
