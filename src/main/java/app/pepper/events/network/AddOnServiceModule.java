/*
 * Builds the Retrofit AddOnService. Gson parses dates with the pattern shown. OkHttp adds BASIC
 * request logging as an application interceptor and the header interceptor as a network
 * interceptor. The base URL comes from the backend.url system property, or a local default, plus
 * "addons/". The argument of fetchAddOns resolves against that base. Companion holds no state.
 */
package app.pepper.events.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AddOnServiceModule {

    public static final Companion Companion = new Companion(null);

    public final AddOnService createAddOnService(HeaderInterceptor interceptor) {
        Intrinsics.checkNotNullParameter(interceptor, "interceptor");
        Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
        OkHttpClient client = (new OkHttpClient.Builder())
                .addInterceptor((new HttpLoggingInterceptor())
                        .setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addNetworkInterceptor(interceptor).build();
        Object service = (new Retrofit.Builder())
                .baseUrl(System.getProperty("backend.url", "http://127.0.0.1:8080/") + "addons/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
                .create(AddOnService.class);
        // Throws if Retrofit returned null, so callers can rely on a non-null service.
        Intrinsics.checkNotNullExpressionValue(service, "Retrofit.Builder().baseU\u2026AddOnService::class.java)");
        return (AddOnService) service;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
