/*
 * Adds an Authorization header using the Token scheme to each request, reading the current value
 * from a shared TextHolder every time. A header already on the request is left as it is, and
 * nothing is added while the holder's value is null.
 */
package app.network.interceptor;

import app.net.TextHolder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that sets the auth token header unless the request already has one.
 */
public class AuthTokenInterceptor implements Interceptor {
    public static class Builder {
        private TextHolder tokenProvider;
        public Builder withTokenProvider(TextHolder tokenProvider) {
            this.tokenProvider = tokenProvider;
            return this;
        }

        /**
         * withTokenProvider must be called before build, because intercept reads the holder on
         * every request.
         */
        public AuthTokenInterceptor build() {
            return new AuthTokenInterceptor(this);
        }
    }

    private final TextHolder tokenProvider;

    private AuthTokenInterceptor(Builder builder) {
        this.tokenProvider = builder.tokenProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();

        Request.Builder builder = req.newBuilder();

        // Example: with value abc and no existing header, the request gets Token abc. An empty
        // value still adds Token with nothing after it.
        if (tokenProvider.getValue() != null && req.header("Authorization") == null) {
            builder.addHeader("Authorization", "Token " + tokenProvider.getValue());
        }

        return chain.proceed(builder.build());
    }
}
