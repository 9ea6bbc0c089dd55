package com.elnono.secretdj.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.elnono.secretdj.api.model.playhistory.PlayHistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Client of the Secret DJ service for one signed-in user. It travels between the module's parts as
 * a Bundle (see bundleFor) holding the service's URL and the user's screen name.
 */
public class SecretDj {
    public static final String KEY_URL = "url";
    public static final String KEY_SCREEN_NAME = "screenName";

    /**
     * The service URL of the client made last; song thumbnails are served under it.
     */
    public static volatile String serviceUrl;

    interface Service {
        @GET("venues/{venueId}/history")
        Call<PlayHistoryResponse> getVenuePlayHistory(@Path("venueId") String venueId, @Query("page") int page);
    }

    public final String url;
    public final String screenName;
    public final Service service;

    public SecretDj(Bundle bundle) {
        String base = bundle.getString(KEY_URL, "");
        this.url = base.endsWith("/") ? base : base + "/";
        this.screenName = bundle.getString(KEY_SCREEN_NAME);
        this.service = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Service.class);
        serviceUrl = url;
    }

    public static Bundle bundleFor(String url, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_SCREEN_NAME, screenName);
        return bundle;
    }

    /**
     * Fetches one page (from 1) of what the venue played; the callback runs on the main thread.
     */
    public void getVenuePlayHistory(String venueId, int page, Callback<PlayHistoryResponse> callback) {
        service.getVenuePlayHistory(venueId, page).enqueue(callback);
    }
}
