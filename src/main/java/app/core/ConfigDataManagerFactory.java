/*
 * Dagger Factory that produces a TenantSettingsRepository from AppResources, PepperRepository and
 * PreferenceStore providers. get() reads all three providers in that order and forwards the values
 * through newInstance to the constructor, so each call yields a new repository object.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigDataManagerFactory implements Factory<TenantSettingsRepository> {
  public final Provider<AppResources> resourceManagerProvider;
  public final Provider<PepperRepository> trackingRepositoryProvider;
  public final Provider<PreferenceStore> userRepositoryProvider;

  public ConfigDataManagerFactory(Provider<AppResources> resourceManagerProvider, Provider<PepperRepository> trackingRepositoryProvider, Provider<PreferenceStore> userRepositoryProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static ConfigDataManagerFactory create(Provider<AppResources> resourceManagerProvider, Provider<PepperRepository> trackingRepositoryProvider, Provider<PreferenceStore> userRepositoryProvider) {
    return new ConfigDataManagerFactory(resourceManagerProvider, trackingRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Can be called directly with ready dependencies, skipping the providers entirely.
   */
  public static TenantSettingsRepository newInstance(AppResources resourceManager, PepperRepository trackingRepository, PreferenceStore userRepository) {
    return new TenantSettingsRepository(resourceManager, trackingRepository, userRepository);
  }

  /**
   * Providers are queried on every call, not when the factory is created, so create() is cheap and
   * builds nothing.
   */
  @Override
  public TenantSettingsRepository get() {
    return newInstance(resourceManagerProvider.get(), trackingRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
