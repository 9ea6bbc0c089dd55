/*
 * Fetches the menu for a tenant and location, narrowed by scenario, date and zone; Retrofit leaves
 * out any of these query parameters that is null.
 */
package app.api;

import com.dorvono.peppersdk.model.menu.MenuV4;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MenuApi {
    @GET("menu")
    Single<MenuV4> getMenu(@Query("tenantId") String tenantId,
                                @Query("locationId") String locationId,
                                @Query("scenario") String scenario,
                                @Query("date") String date,
                                @Query("zone")String zone);
}
