/*
 * Creates a referral and claims one by code. Both calls accept any object as body, and the
 * Retrofit converter serializes it.
 */
package app.api;

import com.dorvono.peppersdk.model.referal.ClaimReferalResponse;
import com.dorvono.peppersdk.model.referal.CreateReferalResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ReferralApi {
    @POST("referals")
    Single<CreateReferalResponse> createReferral(@Body Object body);

    @PUT("referals/{code}")
    Single<ClaimReferalResponse> claimReferral(@Path("code") String code, @Body Object body);
}
