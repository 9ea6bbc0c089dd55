/*
 * Dagger factory for SignUpManager. It holds seven providers: repository, app resources,
 * credential validator, settings repository, device id provider, progress dialog helper and
 * preference store. get() resolves every provider on each call and builds a new manager from the
 * results. create() only stores the providers, and newInstance() builds a manager straight from
 * values.
 */
package app.core;

import com.elnono.tenants.tenantname.managers.SignUpManager;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.CredentialValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpManagerFactory implements Factory<SignUpManager>  {
  public final Provider<PepperRepository> apiProvider;

  public final Provider<AppResources> repositoryProvider;

  public final Provider<CredentialValidator> validatorProvider;

  public final Provider<TenantSettingsRepository> themeProvider;

  public final Provider<DeviceIdProvider> trackerProvider;

  public final Provider<ProgressDialogHelper> storageProvider;

  public final Provider<PreferenceStore> sessionProvider;

  public SignUpManagerFactory(Provider<PepperRepository> apiProvider,
      Provider<AppResources> repositoryProvider, Provider<CredentialValidator> validatorProvider,
      Provider<TenantSettingsRepository> themeProvider, Provider<DeviceIdProvider> trackerProvider,
      Provider<ProgressDialogHelper> storageProvider, Provider<PreferenceStore> sessionProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
    this.validatorProvider = validatorProvider;
    this.themeProvider = themeProvider;
    this.trackerProvider = trackerProvider;
    this.storageProvider = storageProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public SignUpManager get() {
    // Each provider is queried at this moment, so the manager receives whatever it returns now.
    // The argument order must match newInstance.
    return newInstance(apiProvider.get(), repositoryProvider.get(), validatorProvider.get(), themeProvider.get(), trackerProvider.get(), storageProvider.get(), sessionProvider.get());
  }

  public static SignUpManagerFactory create(Provider<PepperRepository> apiProvider,
      Provider<AppResources> repositoryProvider, Provider<CredentialValidator> validatorProvider,
      Provider<TenantSettingsRepository> themeProvider, Provider<DeviceIdProvider> trackerProvider,
      Provider<ProgressDialogHelper> storageProvider, Provider<PreferenceStore> sessionProvider) {
    return new SignUpManagerFactory(apiProvider, repositoryProvider, validatorProvider, themeProvider, trackerProvider, storageProvider, sessionProvider);
  }

  public static SignUpManager newInstance(PepperRepository api, AppResources repository,
      CredentialValidator validator, TenantSettingsRepository theme, DeviceIdProvider tracker,
      ProgressDialogHelper storage, PreferenceStore session) {
    // Arguments follow the SignUpManager constructor order: repository, resources, validator,
    // settings repository, device id provider, progress dialog helper, preference store.
    return new SignUpManager(api, repository, validator, theme, tracker, storage, session);
  }
}
