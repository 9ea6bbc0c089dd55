/*
 * OkHttp interceptor that adds "Cache-Control: max-age=432000" (five days) to every outgoing
 * request before passing it down the chain.
 */
package app.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class CacheControlInterceptor implements Interceptor {
    public static final CacheControlInterceptor instance = new CacheControlInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // addHeader appends, so any Cache-Control header already on the request is kept alongside
        // this one.
        return chain.proceed(chain.request().newBuilder().addHeader("Cache-Control", "max-age=432000").build());
    }
}
