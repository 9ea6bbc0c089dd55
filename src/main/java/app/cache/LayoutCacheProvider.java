/*
 * Dagger factory that builds a LayoutCache from a Context and a Gson taken from its two providers.
 */
package app.cache;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LayoutCacheProvider implements Factory<LayoutCache> {
  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public LayoutCacheProvider(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LayoutCache get() {
    // Both providers are resolved on every call, and each call returns a new LayoutCache; this
    // class keeps no instance of its own.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static LayoutCacheProvider create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new LayoutCacheProvider(contextProvider, gsonProvider);
  }

  public static LayoutCache newInstance(Context context, Gson gson) {
    return new LayoutCache(context, gson);
  }
}
