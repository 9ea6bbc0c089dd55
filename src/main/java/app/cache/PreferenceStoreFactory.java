/*
 * Dagger factory that builds a new PreferenceStore on each get() call. It takes the
 * SharedPreferences and Gson from its two providers.
 */
package app.cache;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
  public final Provider<SharedPreferences> prefsProvider;

  public final Provider<Gson> gsonProvider;

  public PreferenceStoreFactory(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreferenceStore get() {
    // Nothing is cached here. Whether callers share one instance depends on the scoping of the
    // component that uses this factory.
    return newInstance(prefsProvider.get(), gsonProvider.get());
  }

  public static PreferenceStoreFactory create(Provider<SharedPreferences> prefsProvider,
      Provider<Gson> gsonProvider) {
    return new PreferenceStoreFactory(prefsProvider, gsonProvider);
  }

  public static PreferenceStore newInstance(SharedPreferences prefs, Gson gson) {
    return new PreferenceStore(prefs, gson);
  }
}
