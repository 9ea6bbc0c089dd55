/*
 * Adds common client headers to every request: JSON content type, application id, platform, device
 * time zone id and a fixed response schema version. An API version header is added only when this
 * client has one and the request does not already carry one.
 */
package app.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets common headers on each request.
 */
public class HeadersInterceptor implements Interceptor {
    private final String appId;
    private final String apiVersion;

    public HeadersInterceptor(String appId, String apiVersion) {
        this.appId = appId;
        this.apiVersion = apiVersion;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // header replaces any existing Content-Type, but the addHeader calls below append, so a
        // request that already has one of those names ends up with two values.
        builder.header("Content-Type", "application/json");
        builder.addHeader("x-application-id", appId);
        builder.addHeader("x-client-platform", "ANDROID");
        // set timezone from device
        TimeZone tz = TimeZone.getDefault();
        // The time zone is read on each request, so a device time zone change shows up on the next
        // call.
        builder.addHeader("x-use-tz", tz.getID());
        builder.addHeader("x-response-schema-version", "3.35.0");
        // Example: if the client has a version and the method sets its own version header, the
        // method's value is kept. With a null or empty client version, no version header is added.
        if (!TextUtils.isEmpty(apiVersion)) {
            if (TextUtils.isEmpty(request.header("x-api-version")))
                builder.addHeader("x-api-version", Objects.requireNonNull(apiVersion));
        }

        return chain.proceed(builder.build());
    }
}
