package app.api;

import com.dorvono.peppersdk.model.referal.ClaimReferalResponse;
import com.dorvono.peppersdk.model.referal.CreateReferalResponse;

import io.reactivex.x;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ReferralApi {
    /**
     * The declared type is Object, so Gson serialises the argument by its runtime type.
     */
    @POST("referals")
    x<CreateReferalResponse> createReferral(@Body Object body);

    @PUT("referals/{code}")
    x<ClaimReferalResponse> claimReferral(@Path("code") String code, @Body Object body);
}
