/*
 * Dagger factory that builds a NavMenuBuilder from a TenantSettingsRepository and an AppResources,
 * resolving both providers on every get call.
 */
package app.cache;

import app.core.AppResources;
import app.core.TenantSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsProviderFactory implements Factory<NavMenuBuilder> {
  public final Provider<TenantSettingsRepository> settingsProvider;

  public final Provider<AppResources> configProvider;

  public SettingsProviderFactory(Provider<TenantSettingsRepository> settingsProvider, Provider<AppResources> configProvider) {
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public NavMenuBuilder get() {
    // The settings repository comes first and resources second, the reverse of the order
    // ServiceProviderFactory uses, and each call returns a new NavMenuBuilder.
    return newInstance(settingsProvider.get(), configProvider.get());
  }

  public static SettingsProviderFactory create(Provider<TenantSettingsRepository> settingsProvider,
      Provider<AppResources> configProvider) {
    return new SettingsProviderFactory(settingsProvider, configProvider);
  }

  public static NavMenuBuilder newInstance(TenantSettingsRepository settingsRepository,
      AppResources appConfig) {
    return new NavMenuBuilder(settingsRepository, appConfig);
  }
}
