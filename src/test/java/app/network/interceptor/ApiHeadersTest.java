/*
 * Checks the request headers PepperApi adds to backend calls, using MockWebServer to record each
 * request. setUp builds a fresh PepperApi singleton with the app id app-1, pointed at the server,
 * and tearDown shuts the server and clears the singleton. Each test queues its responses, makes
 * its calls and then takes the recorded requests in the order they were sent.
 */
package app.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import app.net.NonceHeaderMap;
import app.pepper.api.PepperApi;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The headers every backend call carries, added by the interceptors that ServiceProvider wires in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiHeadersTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server.start();
        File cache = Files.createTempDirectory("api-cache").toFile();
        PepperApi.instance = null;
        PepperApi.initialise("app-1", cache, 1024 * 1024);
        // Calls fill the {{service_name}} segment with their own service, as the /api and /order
        // paths below show.
        PepperApi.setBaseUrl(server.url("/").toString() + "{{service_name}}/");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        PepperApi.instance = null;
        RxAndroidPlugins.reset();
    }

    @Test
    public void aCallCarriesTheSessionTokenAppIdUserAgentAndAFreshNonce() throws Exception {
        PepperApi.setToken("tok-1");
        // The endpoint string set here is sent as the User-Agent header.
        PepperApi.setEndpoint("Lost Coffee/821 Android/35");
        server.enqueue(new MockResponse().setBody("{\"_id\":\"u1\"}"));
        // One response is queued for each of the two calls.
        server.enqueue(new MockResponse().setBody("{\"_id\":\"u1\"}"));

        PepperApi.getInstance().getUser("u1").blockingGet();
        PepperApi.getInstance().getUser("u1").blockingGet();

        RecordedRequest first = server.takeRequest();
        RecordedRequest second = server.takeRequest();
        // For the user service, the service segment becomes api.
        assertEquals("/api/users/u1", first.getPath());
        assertEquals("Token tok-1", first.getHeader("Authorization"));
        assertEquals("app-1", first.getHeader("x-application-id"));
        assertEquals("ANDROID", first.getHeader("x-client-platform"));
        assertEquals("Lost Coffee/821 Android/35", first.getHeader("User-Agent"));
        // Plain calls send no API version; only the order write below sends one.
        assertNull(first.getHeader("x-api-version"));
        // Two calls in a row carry different nonces, so each request gets a new one.
        assertNotEquals(first.getHeader("x-pepper-req-nonce"), second.getHeader("x-pepper-req-nonce"));
    }

    @Test
    public void loginSendsBasicCredentialsInsteadOfTheToken() throws Exception {
        // A token is set here to show that login sends Basic credentials in its place, not
        // alongside it.
        PepperApi.setToken("tok-1");
        server.enqueue(new MockResponse().setBody("{\"_id\":\"s1\",\"userId\":\"u1\"}"));

        PepperApi.getInstance().loginUser("ann@example.com", "secret", false).blockingGet();

        // base64("ann@example.com:secret")
        assertEquals("Basic YW5uQGV4YW1wbGUuY29tOnNlY3JldA==", server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void anOrderWriteKeepsTheCallersNonceAndSendsTheOrdersApiVersion() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":\"op1\",\"status\":\"DONE\",\"resultId\":\"o1\"}"));
        // Two responses are queued, an operation result pointing at o1 and then the order o1; only
        // the first recorded request is checked.
        server.enqueue(new MockResponse().setBody("{\"id\":\"o1\"}"));

        // The NonceHeaderMap's supplier gives the nonce, and the request keeps it instead of
        // getting a fresh one.
        PepperApi.getInstance().openOrderWithNonce("JT42", "loc1", "Ann", false, new NonceHeaderMap(() -> "nonce-1")).blockingGet();

        RecordedRequest join = server.takeRequest();
        assertEquals("/order/orders/users", join.getPath());
        assertEquals("nonce-1", join.getHeader("x-pepper-req-nonce"));
        // Order writes send API version 15, unlike the plain calls in the first test.
        assertEquals("15", join.getHeader("x-api-version"));
    }
}
