package app.versioning;

import k.c0.d.DefaultConstructorMarker;
import k.c0.d.Intrinsics;

import r.Retrofit;
import r.y.a.g_2;

public final class VersioningModule {
  public static final Companion Companion = new Companion(null);

  /**
   * Every call builds a new Retrofit instance. VersioningServiceFactory calls this on each get, so
   * no services share one.
   */
  public final VersioningService createVersioningService() {
    Object service = new Retrofit.Builder()
        .c("https://version.example/")
        .b(r.z.a.a_2.f())
        .a(g_2.a())
        .e()
        .b(VersioningService.class);
    Intrinsics.f(service, "Retrofit.Builder().baseU\u2026oningService::class.java)");
    return (VersioningService) service;
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
