/*
 * Dagger Factory that builds a LegalDocumentLoader from TenantSettingsRepository, AppResources and
 * Markwon providers, resolving them when get() runs. The loader reads the tenant id and creates
 * its HTTP client in its constructor. As a result, each get() call produces a loader with its own
 * client and a base URL fixed at that moment.
 */
package app.core;

import dagger.internal.Factory;

import io.noties.markwon.Markwon;

import javax.inject.Provider;

public final class LegalDocumentLoaderFactory implements Factory<LegalDocumentLoader> {
  public final Provider<TenantSettingsRepository> configDataManagerProvider;
  public final Provider<AppResources> resourceManagerProvider;
  public final Provider<Markwon> markwonProvider;

  public LegalDocumentLoaderFactory(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<Markwon> markwonProvider) {
    this.configDataManagerProvider = configDataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.markwonProvider = markwonProvider;
  }

  public static LegalDocumentLoaderFactory create(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<Markwon> markwonProvider) {
    return new LegalDocumentLoaderFactory(configDataManagerProvider, resourceManagerProvider, markwonProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies.
   */
  public static LegalDocumentLoader newInstance(TenantSettingsRepository configDataManager, AppResources resourceManager, Markwon markwon) {
    return new LegalDocumentLoader(configDataManager, resourceManager, markwon);
  }

  @Override
  public LegalDocumentLoader get() {
    return newInstance(configDataManagerProvider.get(), resourceManagerProvider.get(), markwonProvider.get());
  }
}
