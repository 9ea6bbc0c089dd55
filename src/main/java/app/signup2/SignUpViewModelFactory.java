/*
 * Dagger factory for SignUpViewModelImpl that holds three providers. On each get it pulls a value
 * from every provider and passes them to the constructor, so each get yields a new view model.
 * create wraps providers into a factory, and newInstance builds a view model directly from already
 * resolved dependencies.
 */
package app.signup2;

import app.core.AppResources;
import app.util.CredentialValidator;

import com.elnono.tenants.tenantname.managers.SignUpManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModelFactory implements Factory<SignUpViewModelImpl> {

    private final Provider<CredentialValidator> credentialUtilsProvider;
    private final Provider<AppResources> resourcesProvider;
    private final Provider<SignUpManager> signUpManagerProvider;

    public SignUpViewModelFactory(Provider<CredentialValidator> credentialUtilsProvider,
                                  Provider<AppResources> resourcesProvider,
                                  Provider<SignUpManager> signUpManagerProvider) {
        this.credentialUtilsProvider = credentialUtilsProvider;
        this.resourcesProvider = resourcesProvider;
        this.signUpManagerProvider = signUpManagerProvider;
    }

    @Override
    public SignUpViewModelImpl get() {
        // Providers are asked on every get rather than once in the constructor, so the new view
        // model receives whatever each provider returns at that moment.
        return newInstance(credentialUtilsProvider.get(), resourcesProvider.get(), signUpManagerProvider.get());
    }

    public static SignUpViewModelFactory create(Provider<CredentialValidator> credentialUtilsProvider,
                                                Provider<AppResources> resourcesProvider,
                                                Provider<SignUpManager> signUpManagerProvider) {
        return new SignUpViewModelFactory(credentialUtilsProvider, resourcesProvider, signUpManagerProvider);
    }

    public static SignUpViewModelImpl newInstance(CredentialValidator credentialUtils,
                                                  AppResources resources,
                                                  SignUpManager signUpManager) {
        return new SignUpViewModelImpl(credentialUtils, resources, signUpManager);
    }
}
