/*
 * Builds and caches Retrofit services, each wired to an OkHttp client chosen by service type.
 * getService looks the interface up in serviceCache. On a miss, createService maps the class to a
 * ServiceType, picks the override URL or fills the type's path into the base URL template, and
 * builds Retrofit around a client cached per type in responseCache. All clients share one disk
 * Cache and the same interceptor instances, so setAuthToken and setUserAgent affect later requests
 * without a rebuild. setBaseUrl must be called before the first getService for any type without an
 * override.
 */
package app.cache2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.api.ContentApi;
import app.api.MenuApi;
import app.api.OrderApi;
import app.api.OrderSessionApi;
import app.api.SettingsApi;
import app.api.TimeSlotApi;
import app.net.TextHolder;
import app.net.ValueHolder;
import app.network.interceptor.AuthTokenInterceptor;
import app.network.interceptor.HeadersInterceptor;
import app.network.interceptor.RequestNonceInterceptor;
import app.network.interceptor.UserAgentInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Service Provider used to create/get Retrofit services
 *
 */
public class ServiceProvider {


    private static final Gson gson;

    static {
        // The pattern with a Z offset governs how Gson reads and writes Date fields for every
        // service built here.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    }

    /**
     * Exposes the same Gson the converters use, so callers parse JSON with identical date
     * handling.
     */
    public static Gson getGson() {
        return gson;
    }

    /** App Id used in headers. */
    private final String appId;

    /**
     * Null until setBaseUrl runs. When it contains {{service_name}}, createService substitutes the
     * type's path; otherwise every type gets the URL unchanged.
     */
    private String baseUrl;

    /**
     * Endpoint overrides.
     */
    private final Map<ServiceType, String> endpointOverrides = new HashMap<>();

    /** Caches HTTP clients per service type. */
    private final MemoryCache<OkHttpClient> responseCache = MemoryCache.create(OkHttpClient.class);

    /**
     * Holds the AuthTokenInterceptor built in the constructor; it reads tokenProvider on every
     * request.
     */
    private final Interceptor httpClient;

    /**
     * Raw cache keyed by service interface class. Both URL setters clear it, while responseCache
     * keeps its clients.
     */
    private final MemoryCache serviceCache = MemoryCache.create();
    /**
     * Shared with the auth interceptor, so setAuthToken reaches clients that are already built.
     */
    private final TextHolder tokenProvider = new TextHolder();
    /**
     * Starts at null, so no User-Agent is set until setUserAgent stores a non-empty value.
     */
    private final ValueHolder userAgentProvider = new ValueHolder(null);
    /**
     * Level NONE logs nothing. It is added last, so it would see the headers set by the
     * interceptors before it.
     */
    private final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
    /** Interceptor that sets the User-Agent header on requests. */
    private final UserAgentInterceptor headerInterceptor = new UserAgentInterceptor(userAgentProvider);
    private final RequestNonceInterceptor nonceInterceptor = new RequestNonceInterceptor();
    private final File cacheDir;
    private final long cacheSize;
    /** Single HTTP cache shared by every client, since one directory allows only one instance. */
    private Cache httpCache;

    /**
     * Public constructor
     * @param appId Application Id used in headers.
     * @param cacheDir Cache dir
     * @param cacheSize Cache size
     */
    public ServiceProvider(String appId, File cacheDir, long cacheSize) {
        this.appId = appId;
        // Built once and added to every client, so one token holder serves all service types.
        this.httpClient = new AuthTokenInterceptor.Builder()
                .withTokenProvider(tokenProvider)
                .build();
        this.cacheDir = cacheDir;
        this.cacheSize = cacheSize;
    }


    /**
     * Create a {@link OkHttpClient} instance
     */
    public OkHttpClient createHttpClient(String apiVersion, Interceptor... additionalInterceptors) {
        // Every client gets the shared disk cache and 30-second connect, read and write timeouts.
        OkHttpClient.Builder builder =
            new OkHttpClient.Builder()
                .cache(getHttpCache())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);

        // Caller interceptors are added first and so run first. A header they set, such as
        // x-api-version, is then kept by HeadersInterceptor.
        for (Interceptor interceptor: additionalInterceptors) {
            builder.addInterceptor(interceptor);
        }

        // The order is common headers, user agent, nonce, auth token, then logging; each later
        // interceptor sees the headers set before it.
        builder.addInterceptor(new HeadersInterceptor(appId, apiVersion));
        builder.addInterceptor(headerInterceptor);
        builder.addInterceptor(nonceInterceptor);
        builder.addInterceptor(httpClient);
        builder.addInterceptor(loggingInterceptor);

        return builder.build();
    }

    private Object createService(Class serviceClass) {

        // Classes not listed in ServiceType map to Api, so they get the api path and no version
        // header.
        ServiceType serviceType = ServiceType.fromServiceClass(serviceClass);

        String url;

        // An override URL is used as given and skips the template.
        if (endpointOverrides.containsKey(serviceType)) {
            url = endpointOverrides.get(serviceType);
        } else {
            String serviceName = serviceType.getPath();
            // Example: a template of x-{{service_name}}/ becomes x-order/ for Orders. Retrofit
            // requires the resulting base URL to end in a slash.
            url = this.baseUrl.replace("{{service_name}}", serviceName);
        }

        // The client is looked up by type, not by class, so every interface that falls back to Api
        // shares one client.
        OkHttpClient client = getClient(serviceType);

        // The Gson converter applies the shared date format, and the RxJava 2 adapter lets
        // interface methods return Single and Completable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * Created lazily and synchronized so that concurrent first calls still create only one Cache
     * for cacheDir.
     */
    private synchronized Cache getHttpCache() {
        if (httpCache == null) {
            httpCache = new Cache(cacheDir, cacheSize);
        }
        return httpCache;
    }

    /**
     * A client built for a type gets only that type's version and no extra interceptors.
     */
    private OkHttpClient buildClientFor(ServiceType serviceType) {
        return createHttpClient(serviceType.getVersion());
    }

    private <T> OkHttpClient getClient(ServiceType serviceType) {
        // getOrCompute is synchronized, so each type's client is built once. Clients survive URL
        // changes because only serviceCache is cleared.
        return     responseCache.getOrCompute(serviceType, () -> buildClientFor(serviceType));

    }


    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        // The unchecked cast holds because each cached value was created from the class used as
        // its key.
        return (T) serviceCache.getOrCompute(serviceClass, () -> createService(serviceClass));
    }


    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Sets auth token that is sent with requests.
     * @param authToken auth token
     */
    public void setAuthToken(String authToken) {
        tokenProvider.setValue(authToken);
    }

    /**
     * Returns null when no override is set for the type.
     */
    public String getBaseUrlOverride(ServiceType type) {
        return endpointOverrides.get(type);
    }

    /**
     * Used to set an override base url for {@link ServiceType}
     *
     * @param type where to override the base url
     * @param url base url override
     */
    public void setBaseUrlOverride(ServiceType type, String url) {
        // A null or empty url removes the override and sends the type back to the base URL
        // template.
        if (url != null && !TextUtils.isEmpty(url)) {
            endpointOverrides.put(type, url);
        } else {
            endpointOverrides.remove(type);
        }
        // Services are rebuilt with the new URL on the next getService, while service instances
        // already handed out keep their old URL.
        serviceCache.clear();
    }

    /**
     * Set default base service base url, which gets expanded per service type.
     *
     * @param baseUrl base url
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        serviceCache.clear();
    }


    /**
     * Sets the user agent used in service requests.
     *
     * @param userAgent user agent
     */
    public void setUserAgent(String userAgent) {
        this.userAgentProvider.setValue(userAgent);
    }

    /**
     * Maps each service interface to a path segment and an optional version. Menu and Settings
     * share the menu path but keep separate clients and versions.
     */
    public enum ServiceType {
        Api("api", OrderApi.class, null),
        Orders("order", OrderSessionApi.class,"15"),
        Content("content", ContentApi.class, null),
        Menu("menu", MenuApi.class, "1"),
        Settings("menu", SettingsApi.class, null),
        TimeSlot("timeslot", TimeSlotApi.class, null);

        private final String path;
        private final String version;
        private final Class serviceClass;

        ServiceType(String path, Class serviceClass, String version) {
            this.serviceClass = serviceClass;
            this.path = path;
            this.version = version;
        }


        /**
         * Scans by class identity, returns the first match, and returns Api when nothing matches.
         */
        public static ServiceType fromServiceClass(Class serviceClass) {
            for (ServiceType serviceType: values()) {
                if (serviceType.serviceClass  == serviceClass) {
                    return serviceType;
                }
            }
            return Api;
        }


        /**
         * Null for types that send no x-api-version header of their own.
         */
        public String getVersion() {
            return version;
        }


        public String getPath() {
            return path;
        }

    }
}
