/*
 * Supplies AppResources by passing the Context from its provider to
 * AppModule.provideResourceManager, which wraps that context again before building the result;
 * each get() makes a new AppResources.
 */
package app.di;

import android.content.Context;

import app.core.AppResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceManagerFactory implements Factory<AppResources> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ResourceManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppResources get() {
    return proxyProvideResourceManager(module, contextProvider.get());
  }

  public static ResourceManagerFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ResourceManagerFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException rather than return null from the module.
   */
  public static AppResources proxyProvideResourceManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceManager(context));
  }
}
