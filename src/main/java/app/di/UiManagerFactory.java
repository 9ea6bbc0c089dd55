/*
 * Supplies ScreenManager by reading six providers and passing their values to
 * AppModule.provideUiManager, which hands them unchanged to the ScreenManager constructor. The six
 * are for AppResources, TemplatedUiSettings, PepperRepository, LayoutCache, the Otto Bus and
 * PreferenceStore. Providers are stored at construction and only read in get(), and every get()
 * builds a new manager.
 */
package app.di;

import app.cache.LayoutCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.screens.ScreenManager;
import app.module.ui.TemplatedUiSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class UiManagerFactory implements Factory<ScreenManager> {
  public final AppModule module;

  public final Provider<AppResources> resourceManagerProvider;

  public final Provider<TemplatedUiSettings> templatedUiSettingsProvider;

  public final Provider<PepperRepository> pepperSdkHelperProvider;

  public final Provider<LayoutCache> layoutsCacheProvider;

  /**
   * The manager gets whichever bus this provider returns; it exchanges events with other objects
   * only if they receive the same Bus instance.
   */
  public final Provider<Bus> eventBusProvider;

  public final Provider<PreferenceStore> storageHelperProvider;

  public UiManagerFactory(
      AppModule module,
      Provider<AppResources> resourceManagerProvider,
      Provider<TemplatedUiSettings> templatedUiSettingsProvider,
      Provider<PepperRepository> pepperSdkHelperProvider,
      Provider<LayoutCache> layoutsCacheProvider,
      Provider<Bus> eventBusProvider,
      Provider<PreferenceStore> storageHelperProvider) {
    this.module = module;
    this.resourceManagerProvider = resourceManagerProvider;
    this.templatedUiSettingsProvider = templatedUiSettingsProvider;
    this.pepperSdkHelperProvider = pepperSdkHelperProvider;
    this.layoutsCacheProvider = layoutsCacheProvider;
    this.eventBusProvider = eventBusProvider;
    this.storageHelperProvider = storageHelperProvider;
  }

  @Override
  public ScreenManager get() {
    // All six parameters have distinct types, so reordering the arguments fails to compile instead
    // of misrouting a dependency.
    return proxyProvideUiManager(
        module,
        resourceManagerProvider.get(),
        templatedUiSettingsProvider.get(),
        pepperSdkHelperProvider.get(),
        layoutsCacheProvider.get(),
        eventBusProvider.get(),
        storageHelperProvider.get());
  }

  public static UiManagerFactory create(
      AppModule module,
      Provider<AppResources> resourceManagerProvider,
      Provider<TemplatedUiSettings> templatedUiSettingsProvider,
      Provider<PepperRepository> pepperSdkHelperProvider,
      Provider<LayoutCache> layoutsCacheProvider,
      Provider<Bus> eventBusProvider,
      Provider<PreferenceStore> storageHelperProvider) {
    return new UiManagerFactory(
        module,
        resourceManagerProvider,
        templatedUiSettingsProvider,
        pepperSdkHelperProvider,
        layoutsCacheProvider,
        eventBusProvider,
        storageHelperProvider);
  }

  /**
   * Bypasses the providers for callers that hold ready values; a null result throws a
   * NullPointerException.
   */
  public static ScreenManager proxyProvideUiManager(
      AppModule instance,
      AppResources resourceManager,
      TemplatedUiSettings templatedUiSettings,
      PepperRepository pepperSdkHelper,
      LayoutCache layoutsCache,
      Bus eventBus,
      PreferenceStore storageHelper) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideUiManager(
            resourceManager,
            templatedUiSettings,
            pepperSdkHelper,
            layoutsCache,
            eventBus,
            storageHelper));
  }
}
