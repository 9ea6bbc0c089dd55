/*
 * Reads tenant settings, either the common set or one location's set; both calls pass the tenant
 * id as a query parameter.
 */
package app.api;

import com.dorvono.peppersdk.model.settings.TenantSettings;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SettingsApi {

    @GET("locations/common/settings")
    Single<TenantSettings> getCommonSettings(@Query("tenantId") String tenantId);

    @GET("locations/{locationId}/settings")
    Single<TenantSettings> getLocationSettings(@Path(("locationId"))
    String locationId, @Query("tenantId") String tenantId);
}
