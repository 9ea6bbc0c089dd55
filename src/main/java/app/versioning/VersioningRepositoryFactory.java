/*
 * Dagger factory that builds a VersioningRepository from providers for its service and its tenant
 * settings. create wraps the two providers, and get pulls one value from each and passes them to
 * newInstance, which calls the constructor directly; no instance is kept here, so each get call
 * builds a new repository.
 */
package app.versioning;

import app.core.TenantSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VersioningRepositoryFactory implements Factory<VersioningRepository> {
  public final Provider<VersioningService> VersioningService_Provider;

  public final Provider<TenantSettingsRepository> TenantSettingsRepository_Provider;

  public VersioningRepositoryFactory(Provider<VersioningService> versioningServiceProvider,
      Provider<TenantSettingsRepository> configDataManagerProvider) {
    this.VersioningService_Provider = versioningServiceProvider;
    this.TenantSettingsRepository_Provider = configDataManagerProvider;
  }

  public static VersioningRepositoryFactory create(Provider<VersioningService> versioningServiceProvider,
      Provider<TenantSettingsRepository> configDataManagerProvider) {
    return new VersioningRepositoryFactory(versioningServiceProvider, configDataManagerProvider);
  }

  public static VersioningRepository newInstance(
      VersioningService versioningService, TenantSettingsRepository configDataManager) {
    return new VersioningRepository(versioningService, configDataManager);
  }

  @Override
  public VersioningRepository get() {
    return newInstance(
        this.VersioningService_Provider.get(), this.TenantSettingsRepository_Provider.get());
  }
}
