/*
 * Builds the Retrofit client for the version-check endpoint, which VersioningServiceFactory
 * exposes to dependency injection.
 */
package app.versioning;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class VersioningModule {
  public static final Companion Companion = new Companion(null);

  public final VersioningService createVersioningService() {
    // The base URL comes from the backend.url system property, or a local default, plus a version/
    // suffix, so relative paths such as android/{appId}.json resolve beneath it; Gson parses
    // bodies and RxJava2 turns calls into Single.
    Object service = new Retrofit.Builder()
        .baseUrl(System.getProperty("backend.url", "http://127.0.0.1:8080/") + "version/")
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(VersioningService.class);
    Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder().baseU\u2026oningService::class.java)");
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
