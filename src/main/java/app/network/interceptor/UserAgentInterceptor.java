/*
 * Sets the User-Agent header from a shared holder on each request and replaces any existing value;
 * while the holder is null or empty, the request passes through unchanged.
 */
package app.network.interceptor;

import android.text.TextUtils;

import app.net.ValueHolder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    private final ValueHolder userAgentProvider;

    public UserAgentInterceptor(ValueHolder userAgentProvider) {
        this.userAgentProvider = userAgentProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The holder is read per request, so setUserAgent on ServiceProvider takes effect without
        // rebuilding clients.
        Request request = TextUtils.isEmpty(userAgentProvider.getValue())
                ? chain.request()
                : chain.request().newBuilder()
                .header("User-Agent", userAgentProvider.getValue())
                .build();
        return chain.proceed(request);
    }
}
