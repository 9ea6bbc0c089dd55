/*
 * Dagger factory that builds an ActionFormatter from an AppResources, a PreferenceStore and a
 * TenantSettingsRepository. Each value is taken from its provider on every get call.
 */
package app.cache;

import app.core.AppResources;
import app.core.TenantSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<ActionFormatter> {
  public final Provider<AppResources> configProvider;

  public final Provider<PreferenceStore> sessionProvider;

  public final Provider<TenantSettingsRepository> settingsProvider;

  public ServiceProviderFactory(Provider<AppResources> configProvider,
      Provider<PreferenceStore> sessionProvider, Provider<TenantSettingsRepository> settingsProvider) {
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ActionFormatter get() {
    // The arguments must follow newInstance's order: resources, then preference store, then
    // settings repository. Each call yields a new ActionFormatter.
    return newInstance(configProvider.get(), sessionProvider.get(), settingsProvider.get());
  }

  public static ServiceProviderFactory create(Provider<AppResources> configProvider,
      Provider<PreferenceStore> sessionProvider, Provider<TenantSettingsRepository> settingsProvider) {
    return new ServiceProviderFactory(configProvider, sessionProvider, settingsProvider);
  }

  public static ActionFormatter newInstance(AppResources appConfig, PreferenceStore preferenceStore,
      TenantSettingsRepository settingsRepository) {
    // Forwards the three values to the constructor in the same order, with nothing added.
    return new ActionFormatter(appConfig, preferenceStore, settingsRepository);
  }
}
