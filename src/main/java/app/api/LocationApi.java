/*
 * Reads location lists, single locations and location menus; list filters are passed as free-form
 * query maps.
 */
package app.api;

import com.dorvono.peppersdk.model.locations.FavouritesSummaryResponse;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.menu.MenuResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface LocationApi {
    @GET("locations")
    Single<LocationsSummaryResponse> getLocations(
            @QueryMap Map<String, String> queryParams
    );

    @GET("locations/{id}")
    Single<Location> getLocation(@Path("id") String locationId);

    /**
     * Uses the same path as getLocations, but parses the body as a favourites summary. The
     * no-cache header asks OkHttp's cache to revalidate with the server instead of reusing a
     * stored response.
     */
    @GET("locations")
    @Headers("Cache-Control: no-cache")
    Single<FavouritesSummaryResponse> getFavouriteLocations(
            @QueryMap Map<String, String> queryParams
    );

    @GET("locations/{id}/menu")
    Single<MenuResponse> getLocationMenu(@Path("id") String id);

}
