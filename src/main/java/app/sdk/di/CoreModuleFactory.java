/*
 * Dagger factory that builds the Localization binding by pulling the repository, context and
 * tenant settings from their providers and handing them to PlatformModule. get() resolves all
 * three providers on every call and delegates to the static provideInstance. provideInstance also
 * rejects a null result from the module.
 */
package app.sdk.di;

import android.content.Context;

import app.cache.PepperRepository;
import app.core.TenantSettingsRepository;
import app.localization.Localization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModuleFactory implements Factory<Localization> {
  public final PlatformModule module;

  public final Provider<PepperRepository> sdkHelperProvider;

  public final Provider<Context> contextProvider;

  public final Provider<TenantSettingsRepository> configProvider;

  public CoreModuleFactory(PlatformModule module,
      Provider<PepperRepository> sdkHelperProvider,
      Provider<Context> contextProvider,
      Provider<TenantSettingsRepository> configProvider) {
   this.module = module;
   this.sdkHelperProvider = sdkHelperProvider;
   this.contextProvider = contextProvider;
   this.configProvider = configProvider;
  }

  public static CoreModuleFactory create(PlatformModule module,
      Provider<PepperRepository> sdkHelperProvider,
      Provider<Context> contextProvider,
      Provider<TenantSettingsRepository> configProvider) {
    return new CoreModuleFactory(module, sdkHelperProvider, contextProvider, configProvider);
  }

  /**
   * Usable without a factory instance; checkNotNullFromProvides throws if the module method
   * returns null.
   */
  public static Localization provideInstance(PlatformModule module,
      PepperRepository sdkHelper,
      Context context,
      TenantSettingsRepository configDataManager) {
    Localization coreManager = module.providePlatformManager(sdkHelper, context, configDataManager);
    return Preconditions.checkNotNullFromProvides(coreManager);
  }

  @Override
  public Localization get() {
    // Each provider is asked anew per get(); whether that yields the same objects depends on their
    // scopes.
    return provideInstance(module, sdkHelperProvider.get(), contextProvider.get(), configProvider.get());
  }
}
