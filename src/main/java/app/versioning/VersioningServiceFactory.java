package app.versioning;

import g.c.c_2;
import g.c.f_2;

public final class VersioningServiceFactory implements c_2<VersioningService> {
  public final VersioningModule module;

  public VersioningServiceFactory(VersioningModule module) {
    this.module = module;
  }

  public static VersioningServiceFactory create(VersioningModule versioningModule) {
    return new VersioningServiceFactory(versioningModule);
  }

  public static VersioningService provideVersioningService(VersioningModule versioningModule) {
    return f_2.e(versioningModule.createVersioningService());
  }

  @Override
  public VersioningService get() {
    // There is no caching here: each get asks the module for a fresh service.
    return provideVersioningService(module);
  }
}
