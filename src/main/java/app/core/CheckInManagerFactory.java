package app.core;

import android.content.Context;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds CheckInManager from five providers. Each get() asks every provider once and returns a new
 * manager, so callers that want one shared instance must keep it themselves.
 */
public final class CheckInManagerFactory implements c_2<CheckInManager>  {
  public final a_2<Context> contextProvider;

  public final a_2<PreferenceStore> sessionProvider;

  public final a_2<PepperRepository> apiProvider;

  public final a_2<b_2> eventBusProvider;

  public final a_2<TenantSettingsRepository> themeProvider;

  public CheckInManagerFactory(a_2<Context> contextProvider,
      a_2<PreferenceStore> sessionProvider, a_2<PepperRepository> apiProvider,
      a_2<b_2> eventBusProvider, a_2<TenantSettingsRepository> themeProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.apiProvider = apiProvider;
    this.eventBusProvider = eventBusProvider;
    this.themeProvider = themeProvider;
  }

  @Override
  public CheckInManager get() {
    return newInstance(contextProvider.get(), sessionProvider.get(), apiProvider.get(), eventBusProvider.get(), themeProvider.get());
  }

  public static CheckInManagerFactory create(
      a_2<Context> contextProvider, a_2<PreferenceStore> sessionProvider,
      a_2<PepperRepository> apiProvider, a_2<b_2> eventBusProvider,
      a_2<TenantSettingsRepository> themeProvider) {
    return new CheckInManagerFactory(contextProvider, sessionProvider, apiProvider, eventBusProvider, themeProvider);
  }

  /**
   * Arguments are positional. Keep this order in step with the CheckInManager constructor:
   * context, store, api, eventBus, theme.
   */
  public static CheckInManager newInstance(Context context, PreferenceStore store,
      PepperRepository api, b_2 eventBus, TenantSettingsRepository theme) {
    return new CheckInManager(context, store, api, eventBus, theme);
  }
}
