package app.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import g.c.c_2;

import i.a.a_2;

/**
 * Each get() builds a new PreferenceStore. Separate instances share state only through the
 * SharedPreferences passed in.
 */
public final class PreferenceStoreFactory implements c_2<PreferenceStore> {
  public final a_2<SharedPreferences> prefsProvider;

  public final a_2<Gson> gsonProvider;

  public PreferenceStoreFactory(a_2<SharedPreferences> prefsProvider,
      a_2<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreferenceStore get() {
    return newInstance(prefsProvider.get(), gsonProvider.get());
  }

  public static PreferenceStoreFactory create(a_2<SharedPreferences> prefsProvider,
      a_2<Gson> gsonProvider) {
    return new PreferenceStoreFactory(prefsProvider, gsonProvider);
  }

  public static PreferenceStore newInstance(SharedPreferences prefs, Gson gson) {
    return new PreferenceStore(prefs, gson);
  }
}
