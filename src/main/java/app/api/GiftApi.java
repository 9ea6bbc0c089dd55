/*
 * Creates a gift with one POST and emits the parsed CreateGiftResponse, or an error.
 */
package app.api;

import com.dorvono.peppersdk.model.gift.CreateGiftRequest;
import com.dorvono.peppersdk.model.gift.CreateGiftResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GiftApi {
    @POST("gifts")
    Single<CreateGiftResponse> createGift(@Body CreateGiftRequest request);
}
