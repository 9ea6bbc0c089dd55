/*
 * Dagger factory for DeviceIdProvider. create only stores the three providers. Each get call pulls
 * the activity, tenant settings and preference store from those providers and passes them to
 * newInstance, so every call yields a new DeviceIdProvider. newInstance can also be called
 * directly when the dependencies are already at hand.
 */
package app.core;

import app.cache.PreferenceStore;
import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceIdProviderFactory implements Factory<DeviceIdProvider> {
  public final Provider<BaseMvpActivity<?, ?>> activityProvider;
  public final Provider<TenantSettingsRepository> configProvider;
  public final Provider<PreferenceStore> storageHelperProvider;

  public DeviceIdProviderFactory(
      Provider<BaseMvpActivity<?, ?>> activityProvider,
      Provider<TenantSettingsRepository> configProvider,
      Provider<PreferenceStore> storageHelperProvider) {
    this.activityProvider = activityProvider;
    this.configProvider = configProvider;
    this.storageHelperProvider = storageHelperProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // Dependencies are fetched at get time rather than when the factory is built, so whether
    // instances are shared is decided by the providers.
    return newInstance(
        this.activityProvider.get(),
        this.configProvider.get(),
        this.storageHelperProvider.get());
  }

  public static DeviceIdProvider newInstance(
      BaseMvpActivity<?, ?> activity,
      TenantSettingsRepository configDataManager,
      PreferenceStore storageHelper) {
    return new DeviceIdProvider(activity, configDataManager, storageHelper);
  }

  public static DeviceIdProviderFactory create(
      Provider<BaseMvpActivity<?, ?>> activityProvider,
      Provider<TenantSettingsRepository> configProvider,
      Provider<PreferenceStore> storageHelperProvider) {
    return new DeviceIdProviderFactory(activityProvider, configProvider, storageHelperProvider);
  }
}
