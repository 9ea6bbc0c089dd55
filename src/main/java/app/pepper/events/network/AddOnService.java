/*
 * Retrofit endpoint whose one GET uses its argument as the URL, resolved against the base URL.
 */
package app.pepper.events.network;

import app.pepper.events.menu.Banner;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface AddOnService {
    @GET
    Call<Banner> fetchAddOns(@Url String locationId);

}
