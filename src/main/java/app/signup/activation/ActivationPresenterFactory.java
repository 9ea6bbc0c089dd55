/*
 * Supplies ActivationPresenter instances to Dagger from five providers, one for each constructor
 * dependency. get fetches a value from every provider on each call and passes them in constructor
 * order to newInstance, so each get yields a new presenter. The constructor and create only store
 * the providers.
 */
package app.signup.activation;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.util.CredentialValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationPresenterFactory implements Factory<ActivationPresenter> {
  public final Provider<PepperRepository> sdkHelperProvider;

  public final Provider<PreferenceStore> storageHelperProvider;

  public final Provider<ProgressDialogHelper> loadingManagerProvider;

  public final Provider<AppResources> resourceManagerProvider;

  public final Provider<CredentialValidator> credentialUtilsProvider;

  public ActivationPresenterFactory(Provider<PepperRepository> sdkHelperProvider,
      Provider<PreferenceStore> storageHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider,
      Provider<AppResources> resourceManagerProvider, Provider<CredentialValidator> credentialUtilsProvider) {
    this.sdkHelperProvider = sdkHelperProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.loadingManagerProvider = loadingManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.credentialUtilsProvider = credentialUtilsProvider;
  }

  @Override
  public ActivationPresenter get() {
    // The argument order follows the ActivationPresenter constructor: repository, preference
    // store, progress dialog helper, resources, validator. The types all differ, so a mismatch
    // would not compile.
    return newInstance(sdkHelperProvider.get(), storageHelperProvider.get(), loadingManagerProvider.get(), resourceManagerProvider.get(), credentialUtilsProvider.get());
  }

  public static ActivationPresenterFactory create(Provider<PepperRepository> sdkHelperProvider,
      Provider<PreferenceStore> storageHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider,
      Provider<AppResources> resourceManagerProvider, Provider<CredentialValidator> credentialUtilsProvider) {
    return new ActivationPresenterFactory(sdkHelperProvider, storageHelperProvider, loadingManagerProvider, resourceManagerProvider, credentialUtilsProvider);
  }

  /**
   * Builds a presenter directly when the dependencies are already at hand, with no providers
   * involved.
   */
  public static ActivationPresenter newInstance(PepperRepository sdkHelper,
      PreferenceStore storageHelper, ProgressDialogHelper loadingManager,
      AppResources resourceManager, CredentialValidator credentialUtils) {
    return new ActivationPresenter(sdkHelper, storageHelper, loadingManager, resourceManager, credentialUtils);
  }
}
