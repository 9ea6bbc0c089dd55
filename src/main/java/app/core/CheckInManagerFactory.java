/*
 * Dagger factory for CheckInManager. It stores providers for the context, preference store,
 * repository, bus and settings repository, and resolves them only when get() is called. Each call
 * builds a new manager, and newInstance() builds one directly from values that are already at
 * hand.
 */
package app.core;

import android.content.Context;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInManagerFactory implements Factory<CheckInManager>  {
  public final Provider<Context> contextProvider;

  public final Provider<PreferenceStore> sessionProvider;

  public final Provider<PepperRepository> apiProvider;

  public final Provider<Bus> eventBusProvider;

  /**
   * Supplies the settings repository, whose app display name becomes the notification title.
   */
  public final Provider<TenantSettingsRepository> themeProvider;

  public CheckInManagerFactory(Provider<Context> contextProvider,
      Provider<PreferenceStore> sessionProvider, Provider<PepperRepository> apiProvider,
      Provider<Bus> eventBusProvider, Provider<TenantSettingsRepository> themeProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.apiProvider = apiProvider;
    this.eventBusProvider = eventBusProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CheckInManager get() {
    // Arguments follow the constructor order: context, preference store, repository, bus, settings
    // repository.
    return newInstance(contextProvider.get(), sessionProvider.get(), apiProvider.get(), eventBusProvider.get(), themeProvider.get());
  }

  public static CheckInManagerFactory create(
      Provider<Context> contextProvider, Provider<PreferenceStore> sessionProvider,
      Provider<PepperRepository> apiProvider, Provider<Bus> eventBusProvider,
      Provider<TenantSettingsRepository> themeProvider) {
    return new CheckInManagerFactory(contextProvider, sessionProvider, apiProvider, eventBusProvider, themeProvider);
  }

  public static CheckInManager newInstance(Context context, PreferenceStore store,
      PepperRepository api, Bus eventBus, TenantSettingsRepository theme) {
    return new CheckInManager(context, store, api, eventBus, theme);
  }
}
