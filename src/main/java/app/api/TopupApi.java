/*
 * Creates a top-up with one POST and emits the parsed TopupResponse or an error.
 */
package app.api;

import com.dorvono.peppersdk.model.topup.TopupRequest;
import com.dorvono.peppersdk.model.topup.TopupResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TopupApi {
    @POST("topups")
    Single<TopupResponse> createTopup(@Body TopupRequest topupRequest);
}
