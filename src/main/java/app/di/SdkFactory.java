/*
 * Supplies PepperApi through AppModule.provideSdk, so every get() reruns the cache-folder set-up
 * and PepperApi.initialise with the provided context before returning the instance.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.pepper.api.PepperApi;

import javax.inject.Provider;

public final class SdkFactory implements Factory<PepperApi> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public SdkFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PepperApi get() {
    // Any exception from the cache set-up or from initialise passes up through this call.
    return proxyProvideSdk(module, contextProvider.get());
  }

  public static SdkFactory create(AppModule module, Provider<Context> contextProvider) {
    return new SdkFactory(module, contextProvider);
  }

  public static PepperApi proxyProvideSdk(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdk(context));
  }
}
