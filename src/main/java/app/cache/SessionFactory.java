package app.cache;

import app.util.ErrorHandler;
import f.p.g.b_2;
import app.pepper.api.l_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Each get() reads all four fields again and builds a new SessionRepository, so callers that need
 * one shared repository must keep the instance they got.
 */
public final class SessionFactory implements c_2<SessionRepository> {
  public final a_2<PreferenceStore> storeProvider;

  public final a_2<l_2> configProvider;

  public final a_2<b_2> dataProvider;

  public final a_2<ErrorHandler> settingsProvider;

  public SessionFactory(a_2<PreferenceStore> storeProvider,
      a_2<l_2> configProvider, a_2<b_2> dataProvider,
      a_2<ErrorHandler> settingsProvider) {
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.dataProvider = dataProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionRepository get() {
    return newInstance(storeProvider.get(), configProvider.get(), dataProvider.get(), settingsProvider.get());
  }

  public static SessionFactory create(a_2<PreferenceStore> storeProvider,
      a_2<l_2> configProvider, a_2<b_2> dataProvider,
      a_2<ErrorHandler> settingsProvider) {
    return new SessionFactory(storeProvider, configProvider, dataProvider, settingsProvider);
  }

  /**
   * Lets callers build a SessionRepository from ready objects without going through the four
   * fields.
   */
  public static SessionRepository newInstance(PreferenceStore store,
      l_2 config, b_2 data, ErrorHandler settings) {
    return new SessionRepository(store, config, data, settings);
  }
}
