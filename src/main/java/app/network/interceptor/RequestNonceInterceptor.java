/*
 * Gives every outgoing request a nonce header. A request that already carries a non-empty value
 * keeps it; otherwise a fresh random UUID string is added.
 */
package app.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a random nonce header to requests that do not carry one yet.
 */
public class RequestNonceInterceptor implements Interceptor {

    private Request withNonce(Request request, String nonce) {
        return request
            .newBuilder()
            .addHeader("x-pepper-req-nonce", nonce)
            .build();
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // An empty value counts as absent, and the new header is then appended beside it, not in
        // its place.
        if (!TextUtils.isEmpty(request.header("x-pepper-req-nonce"))) {
            return chain.proceed(request);
        }
        // A new random UUID is drawn for each request that reaches this point without a nonce.
        UUID nonce = UUID.randomUUID();
        request = withNonce(request, nonce.toString());
        return chain.proceed(request);
    }
}
