/*
 * Checks the operation flow behind openOrder: the POST answers with an operation, which is fetched
 * again while its status is PENDING. On DONE the order named by resultId is loaded, and on ERROR
 * the call fails with an OperationError unless the error code marks the order as already
 * processed. The MockWebServer answers in the order the responses were queued, so each test queues
 * the exact sequence of calls it expects.
 */
package com.dorvono.peppersdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.pepper.api.PepperApi;

import com.dorvono.peppersdk.model.order.OrderV4;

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

/** Order writes answer with an operation that is polled until it is done, then the order is loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OperationUtilsTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server.start();
        File cache = Files.createTempDirectory("api-cache").toFile();
        // The instance is reset so that initialise builds a new client for each test, with its
        // cache in a new temporary directory.
        PepperApi.instance = null;
        PepperApi.initialise("app-1", cache, 1024 * 1024);
        // The service's name fills the {{service_name}} placeholder, which is why order calls
        // arrive under /order/ on the mock server.
        PepperApi.setBaseUrl(server.url("/").toString() + "{{service_name}}/");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        PepperApi.instance = null;
        RxAndroidPlugins.reset();
    }

    private void respond(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    @Test
    public void aPendingOperationIsPolledUntilDoneAndItsResultLoaded() throws Exception {
        respond("{\"id\":\"op1\",\"status\":\"PENDING\",\"etaMs\":0}");
        respond("{\"id\":\"op1\",\"status\":\"PENDING\",\"etaMs\":0}");
        respond("{\"id\":\"op1\",\"status\":\"DONE\",\"resultId\":\"o1\"}");
        // The fourth answer is the order itself, fetched by the resultId o1 taken from the DONE
        // operation.
        respond("{\"id\":\"o1\"}");

        OrderV4 order = PepperApi.getInstance().openOrder("loc1", "u1").blockingGet();

        assertEquals("o1", order.getId());
        // The requests come in the order they were queued: the create, two polls, then the load.
        assertEquals("/order/orders", server.takeRequest().getPath());
        assertEquals("/order/operations/op1", server.takeRequest().getPath());
        assertEquals("/order/operations/op1", server.takeRequest().getPath());
        assertEquals("/order/orders/o1", server.takeRequest().getPath());
    }

    @Test
    public void aFailedOperationEndsWithItsErrorAndLoadsNothing() {
        respond("{\"id\":\"op1\",\"status\":\"PENDING\",\"etaMs\":0}");
        respond("{\"id\":\"op1\",\"status\":\"ERROR\",\"errorCode\":\"E-ORD-0500\",\"errorMessage\":\"Card declined\",\"isRetryable\":true}");

        try {
            PepperApi.getInstance().openOrder("loc1", "u1").blockingGet();
            fail("expected the operation's error");
        } catch (OperationUtils.OperationError e) {
            assertEquals("E-ORD-0500", e.getErrorCode());
            assertTrue(e.isRetryable());
        }
        // Only the create and one poll are made: the error stops the polling and no order is
        // loaded.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void anAlreadyProcessedOrderCodeCountsAsDone() throws Exception {
        respond("{\"id\":\"op1\",\"status\":\"PENDING\",\"etaMs\":0}");
        // E-ORD-0900 counts as done, so its resultId is loaded just as a DONE operation's would
        // be.
        respond("{\"id\":\"op1\",\"status\":\"ERROR\",\"errorCode\":\"E-ORD-0900\",\"resultId\":\"o1\"}");
        respond("{\"id\":\"o1\"}");

        assertEquals("o1", PepperApi.getInstance().openOrder("loc1", "u1").blockingGet().getId());
    }
}
