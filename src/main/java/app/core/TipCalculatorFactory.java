/*
 * Dagger Factory that makes a TipCalculator from PreferenceStore and TenantSettingsRepository
 * providers, resolved on each get().
 */
package app.core;

import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipCalculatorFactory implements Factory<TipCalculator> {
  public final Provider<PreferenceStore> userRepositoryProvider;
  public final Provider<TenantSettingsRepository> configDataManagerProvider;

  public TipCalculatorFactory(Provider<PreferenceStore> userRepositoryProvider, Provider<TenantSettingsRepository> configDataManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  public static TipCalculatorFactory create(Provider<PreferenceStore> userRepositoryProvider, Provider<TenantSettingsRepository> configDataManagerProvider) {
    return new TipCalculatorFactory(userRepositoryProvider, configDataManagerProvider);
  }

  /**
   * Direct path. The TipCalculator constructor reads the tenant's scheme, presets and currency
   * immediately.
   */
  public static TipCalculator newInstance(PreferenceStore userRepository, TenantSettingsRepository configDataManager) {
    return new TipCalculator(userRepository, configDataManager);
  }

  /**
   * Each call builds a new calculator, so a fresh one picks up configuration changed since an
   * earlier instance was made.
   */
  @Override
  public TipCalculator get() {
    return newInstance(userRepositoryProvider.get(), configDataManagerProvider.get());
  }
}
