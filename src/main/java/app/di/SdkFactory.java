package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.pepper.api.l_2;

import javax.inject.Provider;

/**
 * Factory for l_2. Every get() reruns provideSdk, which repeats the cache folder setup and the
 * l_2.Y call before returning l_2.D().
 */
public final class SdkFactory implements Factory<l_2> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public SdkFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public l_2 get() {
    return proxyProvideSdk(module, contextProvider.get());
  }

  public static SdkFactory create(AppModule module, Provider<Context> contextProvider) {
    return new SdkFactory(module, contextProvider);
  }

  public static l_2 proxyProvideSdk(AppModule instance, Context context) {
    return Preconditions.e(instance.provideSdk(context));
  }
}
