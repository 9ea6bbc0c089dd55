package app.core;

import com.elnono.tenants.tenantname.managers.SignUpManager;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.CredentialValidator;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds SignUpManager from seven providers. Each get() asks every provider once and returns a new
 * manager.
 */
public final class SignUpManagerFactory implements c_2<SignUpManager>  {
  public final a_2<PepperRepository> apiProvider;

  public final a_2<AppResources> repositoryProvider;

  public final a_2<CredentialValidator> validatorProvider;

  public final a_2<TenantSettingsRepository> themeProvider;

  public final a_2<DeviceIdProvider> trackerProvider;

  public final a_2<ProgressDialogHelper> storageProvider;

  public final a_2<PreferenceStore> sessionProvider;

  public SignUpManagerFactory(a_2<PepperRepository> apiProvider,
      a_2<AppResources> repositoryProvider, a_2<CredentialValidator> validatorProvider,
      a_2<TenantSettingsRepository> themeProvider, a_2<DeviceIdProvider> trackerProvider,
      a_2<ProgressDialogHelper> storageProvider, a_2<PreferenceStore> sessionProvider) {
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
    return newInstance(apiProvider.get(), repositoryProvider.get(), validatorProvider.get(), themeProvider.get(), trackerProvider.get(), storageProvider.get(), sessionProvider.get());
  }

  public static SignUpManagerFactory create(a_2<PepperRepository> apiProvider,
      a_2<AppResources> repositoryProvider, a_2<CredentialValidator> validatorProvider,
      a_2<TenantSettingsRepository> themeProvider, a_2<DeviceIdProvider> trackerProvider,
      a_2<ProgressDialogHelper> storageProvider, a_2<PreferenceStore> sessionProvider) {
    return new SignUpManagerFactory(apiProvider, repositoryProvider, validatorProvider, themeProvider, trackerProvider, storageProvider, sessionProvider);
  }

  /**
   * Arguments are positional. repositoryProvider supplies AppResources, trackerProvider a
   * DeviceIdProvider and storageProvider a ProgressDialogHelper, so go by these types when
   * matching the constructor order.
   */
  public static SignUpManager newInstance(PepperRepository api, AppResources repository,
      CredentialValidator validator, TenantSettingsRepository theme, DeviceIdProvider tracker,
      ProgressDialogHelper storage, PreferenceStore session) {
    return new SignUpManager(api, repository, validator, theme, tracker, storage, session);
  }
}
