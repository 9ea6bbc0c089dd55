/*
 * Declares the Retrofit call that fetches version requirements as JSON for a given application ID.
 */
package app.versioning;

import app.pepper.events.menu.VersionRequirement;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VersioningService {
  @GET("android/{appId}.json")
  Single<VersionRequirement> getVersionInfo(@Path("appId") String appId);
}
