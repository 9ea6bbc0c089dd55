/*
 * Dagger factory that builds a new PepperRepository on each get() call. It draws a
 * PreferenceStore, PepperApi, Bus and ErrorHandler from its four providers.
 */
package app.cache;

import app.util.ErrorHandler;
import com.squareup.otto.Bus;
import app.pepper.api.PepperApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<PepperRepository> {
  public final Provider<PreferenceStore> storeProvider;

  /**
   * The provider field names don't match their types: configProvider supplies PepperApi,
   * dataProvider supplies Bus, and settingsProvider supplies ErrorHandler.
   */
  public final Provider<PepperApi> configProvider;

  public final Provider<Bus> dataProvider;

  public final Provider<ErrorHandler> settingsProvider;

  public SessionFactory(Provider<PreferenceStore> storeProvider,
      Provider<PepperApi> configProvider, Provider<Bus> dataProvider,
      Provider<ErrorHandler> settingsProvider) {
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.dataProvider = dataProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PepperRepository get() {
    // Each get() pulls fresh values from all four providers. Argument order must match the
    // PepperRepository constructor: store, api, bus, error handler.
    return newInstance(storeProvider.get(), configProvider.get(), dataProvider.get(), settingsProvider.get());
  }

  public static SessionFactory create(Provider<PreferenceStore> storeProvider,
      Provider<PepperApi> configProvider, Provider<Bus> dataProvider,
      Provider<ErrorHandler> settingsProvider) {
    return new SessionFactory(storeProvider, configProvider, dataProvider, settingsProvider);
  }

  public static PepperRepository newInstance(PreferenceStore store,
      PepperApi config, Bus data, ErrorHandler settings) {
    return new PepperRepository(store, config, data, settings);
  }
}
