/*
 * Supplies Android Resources as a LocalizedResources wrapper around the provided context's
 * resources, via AppModule.provideResources; each get() reads the context provider and wraps anew.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourcesFactory implements Factory<Resources> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ResourcesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return proxyProvideResources(module, contextProvider.get());
  }

  public static ResourcesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ResourcesFactory(module, contextProvider);
  }

  /**
   * Resolves nothing itself: the caller supplies the context, and a null result raises a
   * NullPointerException.
   */
  public static Resources proxyProvideResources(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources(context));
  }
}
