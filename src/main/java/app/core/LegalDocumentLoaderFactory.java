package app.core;

import dagger.internal.Factory;

import h.c.a.e_2;

import javax.inject.Provider;

/**
 * Every get() creates a new LegalDocumentLoader, so each one gets its own OkHttpClient and reads
 * the tenant id again.
 */
public final class LegalDocumentLoaderFactory implements Factory<LegalDocumentLoader> {
  public final Provider<TenantSettingsRepository> configDataManagerProvider;
  public final Provider<AppResources> resourceManagerProvider;
  public final Provider<e_2> markwonProvider;

  public LegalDocumentLoaderFactory(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<e_2> markwonProvider) {
    this.configDataManagerProvider = configDataManagerProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.markwonProvider = markwonProvider;
  }

  public static LegalDocumentLoaderFactory create(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<e_2> markwonProvider) {
    return new LegalDocumentLoaderFactory(configDataManagerProvider, resourceManagerProvider, markwonProvider);
  }

  /**
   * The LegalDocumentLoader constructor rejects a null in any of the three arguments.
   */
  public static LegalDocumentLoader newInstance(TenantSettingsRepository configDataManager, AppResources resourceManager, e_2 markwon) {
    return new LegalDocumentLoader(configDataManager, resourceManager, markwon);
  }

  @Override
  public LegalDocumentLoader get() {
    return newInstance(configDataManagerProvider.get(), resourceManagerProvider.get(), markwonProvider.get());
  }
}
