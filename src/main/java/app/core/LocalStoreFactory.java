/*
 * Dagger Factory for NfcHelper. It keeps Gson, TenantSettingsRepository and Context providers and,
 * on every get(), resolves them in that order and passes them to the NfcHelper constructor through
 * newInstance.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalStoreFactory implements Factory<NfcHelper> {
  public final Provider<Gson> gsonProvider;
  public final Provider<TenantSettingsRepository> configDataManagerProvider;
  public final Provider<Context> contextProvider;

  public LocalStoreFactory(Provider<Gson> gsonProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<Context> contextProvider) {
    this.gsonProvider = gsonProvider;
    this.configDataManagerProvider = configDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static LocalStoreFactory create(Provider<Gson> gsonProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<Context> contextProvider) {
    return new LocalStoreFactory(gsonProvider, configDataManagerProvider, contextProvider);
  }

  /**
   * Usable without providers. The argument order matches the NfcHelper constructor.
   */
  public static NfcHelper newInstance(Gson gson, TenantSettingsRepository configDataManager, Context context) {
    return new NfcHelper(gson, configDataManager, context);
  }

  /**
   * Each call returns a newly constructed NfcHelper; this factory caches no instance.
   */
  @Override
  public NfcHelper get() {
    return newInstance(gsonProvider.get(), configDataManagerProvider.get(), contextProvider.get());
  }
}
