/*
 * Dagger factory that supplies VersioningService by calling
 * VersioningModule.createVersioningService on every get.
 */
package app.versioning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VersioningServiceFactory implements Factory<VersioningService> {
  public final VersioningModule module;

  public VersioningServiceFactory(VersioningModule module) {
    this.module = module;
  }

  public static VersioningServiceFactory create(VersioningModule versioningModule) {
    return new VersioningServiceFactory(versioningModule);
  }

  public static VersioningService provideVersioningService(VersioningModule versioningModule) {
    // checkNotNullFromProvides throws on a null result instead of handing null to dependents.
    return Preconditions.checkNotNullFromProvides(versioningModule.createVersioningService());
  }

  @Override
  public VersioningService get() {
    return provideVersioningService(module);
  }
}
