/*
 * Checks how PepperApi turns a failed HTTP response into a RestError, with MockWebServer playing
 * the backend. setUp makes main-thread Rx work run inline and initialises a fresh PepperApi
 * singleton pointed at the server. failedGetUser queues one response, makes one getUser call and
 * returns the RestError that call throws.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.pepper.api.PepperApi;

import com.dorvono.peppersdk.model.error.RestError;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A failed backend call reaches the screens as a RestError they can show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RestErrorMapperTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server.start();
        File cache = Files.createTempDirectory("api-cache").toFile();
        PepperApi.instance = null;
        PepperApi.initialise("app-1", cache, 1024 * 1024);
        PepperApi.setBaseUrl(server.url("/").toString() + "{{service_name}}/");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        PepperApi.instance = null;
        RxAndroidPlugins.reset();
    }

    private RestError failedGetUser(MockResponse response) {
        server.enqueue(response);
        try {
            // blockingGet throws the RestError as it is, so it can be caught by its type; the
            // catch compiles only because RestError is unchecked.
            PepperApi.getInstance().getUser("u1").blockingGet();
        } catch (RestError e) {
            return e;
        }
        fail("the call should fail");
        return null;
    }

    @Test
    public void theBackendsMessageAndCodeComeWithTheHttpStatus() {
        // The body's own code of 500 differs from the HTTP status on purpose, to show which of the
        // two becomes the error code.
        RestError error = failedGetUser(new MockResponse().setResponseCode(403)
                .setBody("{\"code\":500,\"message\":\"Not your account\",\"errorCode\":\"E42\"}"));

        // The HTTP status 403 wins over the body's code.
        assertEquals(403, error.getCode());
        // The body's message and its errorCode are joined by a blank line and a "Code: " label.
        assertEquals("Not your account\n\nCode: E42", error.getMessage());
    }

    @Test
    public void aBodyThatIsNotAnErrorFallsBackToTheStatusLine() {
        // The body "<html>" cannot be read as an error, so the message falls back to the status
        // line's reason phrase while the code stays 502.
        RestError error = failedGetUser(new MockResponse().setResponseCode(502).setStatus("HTTP/1.1 502 Bad Gateway").setBody("<html>"));

        assertEquals(502, error.getCode());
        assertEquals("Bad Gateway", error.getMessage());
    }
}
