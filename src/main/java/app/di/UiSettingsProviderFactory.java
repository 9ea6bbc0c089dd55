/*
 * Supplies UiSettingsProvider by reading a Context, a Gson and AppResources from three providers
 * and passing them to AppModule.provideUiSettingsProvider. Each get() reads all three providers
 * again and builds a new provider object. The static create only stores the providers, so none is
 * read before the first get().
 */
package app.di;

import android.content.Context;

import com.google.gson.Gson;
import com.elnono.tenants.tenantname.managers.UiSettingsProvider;

import app.core.AppResources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiSettingsProviderFactory implements Factory<UiSettingsProvider> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<AppResources> resourceManagerProvider;

  public UiSettingsProviderFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<AppResources> resourceManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public UiSettingsProvider get() {
    // The providers are read in constructor order: context, then Gson, then resources.
    return proxyProvideUiSettingsProvider(
        module, contextProvider.get(), gsonProvider.get(), resourceManagerProvider.get());
  }

  public static UiSettingsProviderFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<AppResources> resourceManagerProvider) {
    return new UiSettingsProviderFactory(
        module, contextProvider, gsonProvider, resourceManagerProvider);
  }

  /**
   * Works from ready values and throws a NullPointerException if the module returns null.
   */
  public static UiSettingsProvider proxyProvideUiSettingsProvider(
      AppModule instance, Context context, Gson gson, AppResources resourceManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideUiSettingsProvider(context, gson, resourceManager));
  }
}
