/*
 * Loads screen layouts, single modules and localization strings, each scoped to a tenant id query
 * parameter.
 */
package app.api;

import com.dorvono.peppersdk.model.view.Screens;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ContentApi {


    /**
     * The leading slash on these paths makes Retrofit resolve them from the host root, so any path
     * segment in the base URL is dropped.
     */
    @GET("/applayouts/active")
    Single<Screens> getScreens(@Query("tenantId") String tenantId);

    @GET("/appmodules/{moduleId}")
    Single<com.dorvono.peppersdk.model.view.Module> getModule(@Path("moduleId") String moduleId, @Query("tenantId") String tenantId);


    @GET("/apps/localization")
    Single<Map<String, String>> getLocalization(@Query("tenantId") String tenantId);
}
