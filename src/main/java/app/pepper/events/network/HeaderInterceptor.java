/*
 * Adds a fixed set of identifying headers to each outgoing request. Because it is added as a
 * network interceptor, it runs for each network request. It reads settings, the session and the
 * cached coordinates on every request, so changes apply to the next call without rebuilding the
 * client.
 */
package app.pepper.events.network;

import app.core.TenantSettingsRepository;
import app.cache.LocationCache;
import app.cache.PreferenceStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public final TenantSettingsRepository appConfig;
    public final PreferenceStore userSession;
    public final LocationCache location;

    public HeaderInterceptor(TenantSettingsRepository appConfig, PreferenceStore userSession, LocationCache locationProvider) {
        this.appConfig = appConfig;
        this.userSession = userSession;
        this.location = locationProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // OkHttp rejects a null header value, so a null application id or user id makes the
        // request fail here.
        builder.addHeader("PEPPER-APPLICATION-ID", appConfig.getApplicationId());
        // A fixed literal, sent unchanged with every request.
        builder.addHeader("PEPPER-APP-VERSION", "4.08.061");
        builder.addHeader("PEPPER-PLATFORM", "ANDROID");
        // Prefixes the stored token with "Token "; if the token is null, String concatenation
        // sends the text "null".
        builder.addHeader("PEPPER-USER-TOKEN", "Token " + userSession.getToken());
        builder.addHeader("PEPPER-USER-ID", userSession.getUserId());
        builder.addHeader("PEPPER-LOCATION-ID", "TODO");
        // String.valueOf formats the cached coordinates as decimal text, so these headers are
        // never null.
        builder.addHeader("PEPPER-LATITUDE", String.valueOf(location.getLatitude2()));
        builder.addHeader("PEPPER-LONGITUDE", String.valueOf(location.getLongitude2()));
        return chain.proceed(builder.build());
    }
}
