/*
 * Manages the customer account through Retrofit: registration, login and logout, profile,
 * check-in, action and loyalty reads, password reset, activation, credentials and awards. The
 * favourites, avatar, details and default-tip updates all PUT to the same user path and differ
 * only in request body. Each emits the User parsed from the reply. Calls marked no-cache ask
 * OkHttp's cache to revalidate instead of reusing a stored response.
 */
package app.api;

import com.dorvono.peppersdk.model.awards.AwardsResponse;
import com.dorvono.peppersdk.model.checkin.CheckinListResponse;
import com.dorvono.peppersdk.model.events.ActionsResponse;
import com.dorvono.peppersdk.model.favourites.UpdateFavouritesRequest;
import com.dorvono.peppersdk.model.users.AddAvatarRequest;
import com.dorvono.peppersdk.model.users.AddCredentialRequest;
import com.dorvono.peppersdk.model.users.UpdateUserDefaultTipRequest;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.users.UserActivateRequest;
import com.dorvono.peppersdk.model.users.UserActivateResponse;
import com.dorvono.peppersdk.model.users.UserCredential;
import com.dorvono.peppersdk.model.users.UserLoginResponse;
import com.dorvono.peppersdk.model.users.UserPasswordResetRequest;
import com.dorvono.peppersdk.model.users.UserRegistrationRequest;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;
import com.dorvono.peppersdk.model.users.UserResendActivationRequest;
import com.dorvono.peppersdk.model.users.UserResetTokenRequest;
import com.dorvono.peppersdk.model.users.VerifyAdditionalRequestBody;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API to manage the customer account.
 */
public interface UserApi {


    /**
     * Register a new User.
     */
    @POST("users")
    Single<UserRegistrationResponse> registerUser(@Body UserRegistrationRequest request);

    /**
     * Get full user profile.
     */
    @GET("users/{id}")
    @Headers("Cache-Control: no-cache")
    Single<User> getUser(@Path("id") String id);

    /**
     * Lists check-ins for one user id and parses them into a CheckinListResponse.
     */
    @GET("users/{id}/checkins")
    Single<CheckinListResponse> getUserCheckins(@Path("id") String id);

    /**
     * custom filter based on "omit" and "summary"
     */
    @GET("users/{id}/actions")
    Single<ActionsResponse> getUserActions(
            @Path("id") String id,
            @Query("omit") String filter,
            @Query("summary") boolean isSummary
    );


    /**
     * Adds a credential for the current session and emits the created UserCredential.
     */
    @POST("credentials")
    Single<UserCredential> addCredential(@Body AddCredentialRequest addCredentialRequest);


    /**
     * Sends its own Authorization header, and AuthTokenInterceptor adds a stored token only when
     * that header is absent. If token is null, Retrofit omits the header and the interceptor may
     * add the stored token instead.
     */
    @GET("users/login")
    @Headers("Cache-Control: no-cache")
    Single<UserLoginResponse> login(
            @Header("Authorization") String token,
            @Header("AuthProvider") String provider);

    /**
     * Issues a POST, not a GET, and emits a User.
     */
    @POST("users/{id}/loyalty")
    Single<User> getUserLoyalty(@Path("id") String userId);

    /**
     * Password Reset.
     *
     * @param email user email
     * @return login response
     */
    @POST("users/reset")
    Single<UserLoginResponse> resetPassword(@Body UserPasswordResetRequest email);

    /**
     * Uses the same path as resetPassword but differs in body type, and ignores any reply body.
     */
    @POST("users/reset")
    Completable resetPasswordWithToken(@Body UserResetTokenRequest userResetTokenRequ);

    /**
     * Resend activation token.
     */
    @POST("users/activate")
    Completable resendActivation(@Body UserResendActivationRequest username);

    /**
     * Favourites updates replace fields through a general user PUT; the server's reply becomes the
     * returned User.
     */
    @PUT("users/{id}")
    Single<User> updateFavourites(@Path("id") String userId,
                                  @Body UpdateFavouritesRequest favourites);

    @PUT("users/{id}")
    Single<User> addAvatar(@Path("id") String userId,
                           @Body AddAvatarRequest addAvatarAddAvatarRequest);



    /**
     * Sets a version header for this call only. HeadersInterceptor skips its own x-api-version
     * when the request already has one, so this value wins.
     */
    @GET("awards")
    @Headers("x-api-version: 7")
    Single<AwardsResponse> getAwards();

    /**
     * Uses the same activation path as resendActivation; here the body activates the user and the
     * reply is parsed.
     */
    @POST("users/activate")
    Single<UserActivateResponse> activateUser(@Body UserActivateRequest userActivateRequest);

    /**
     * Verifies a credential by id and reports only success or failure.
     */
    @POST("credentials/{id}/verification")
    Completable verifyCredential(
            @Path("id") String id,
            @Body VerifyAdditionalRequestBody verifyAdditionalRequestBody);


    /**
     * Logout is a GET marked no-cache, so a stored response is not reused without revalidation.
     * The device id travels as a query parameter.
     */
    @GET("users/{id}/logout")
    @Headers("Cache-Control: no-cache")
    Completable logout(@Path("id") String id,
                       @Query("uniqueDeviceIdAndroid") String deviceId);

    @PUT("users/{id}")
    Single<User> updateUserDetails(@Path("id") String id,
                                   @Body UpdateUserDetailsRequest userDetailsRequest);



    @PUT("users/{id}")
    Single<User> updateDefaultTip(@Path("id") String userId,
                                  @Body UpdateUserDefaultTipRequest body);
}
