/*
 * Prepares an order outside the app: the backend is put on ordering version one with payments
 * accepted, a card and an order are posted with the signed-in token, and the order id is stored
 * where the app keeps its tracked order. RxJava's computation scheduler is replaced by a
 * TestScheduler before launch, so the tracker polls only when the test moves the clock. The home
 * shows the order pending. The backend then rejects it, one 30-second step triggers a poll, and
 * the test waits for the rejection dialog. The home item and the stored id must then be gone, and
 * two more periods must send no further order requests.
 */
package com.elnono.tenants.tenantname.features.preorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * The OC1 order tracker's word on a status change: the home's active order shows
 * the state each poll (every 30 s) reads; an order the till turns down is told in a dialog with
 * the till's message, and no longer tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNotificationTest {
    private BackendStandIn backend;

    /**
     * Resetting the handler to null restores the default computation scheduler. RxJavaPlugins is
     * static, so without this the TestScheduler would outlive the test.
     */
    @After
    public void stop() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void anOrderTurnedDownAtTheTillIsToldInADialogAndNoLongerTracked() throws Exception {
        backend = AppStart.backendOnFreePort();
        backend.setOrderingVersionOne(true);
        backend.acceptPayments(true);
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        String token = app.storageHelper.getToken();
        AppStart.call(token, "POST", "api/cards", "{\"last4\":\"4242\",\"cardType\":\"VISA\",\"expires\":\"12/30\"}");
        // An order placed earlier, stored as the app's OrderManager stores the order it placed.
        String orderId = AppStart.call(token, "POST", "api/orders",
                "{\"locationId\":\"loc-harbour\",\"items\":[{\"productId\":\"prod-croissant\",\"quantity\":1}]}").get("_id").getAsString();
        // The app will find this stored id at launch and start tracking it.
        app.storageHelper.setOrderId(orderId);

        TestScheduler clock = new TestScheduler();
        // The handler applies when code asks for the computation scheduler, so it has to be
        // installed before launch creates the polling.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Activity home = AppStart.launch(3000, 30000);
        // Runs the tasks due at time zero without moving the clock.
        clock.triggerActions();
        View decor = home.getWindow().getDecorView();
        assertNotNull(AppStart.screen(home).toString(), AppStart.waitForText(decor, "Your order\nPending", 10000));

        backend.rejectPreorder(orderId, "Sorry, the croissants are gone");
        // One poll period; the poll now reads the rejected order.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(AppStart.served(backend, "GET /api/orders/" + orderId + " -> 200"));
        // Waits up to 50 rounds of 100 ms, about five seconds, for a dialog line ending in the
        // rejection message.
        for (int i = 0; i < 50 && AppStart.dialogs().stream().noneMatch(line -> line.endsWith(": Sorry, the croissants are gone")); i++) {
            AppStart.idle(100);
        }
        List<String> dialog = AppStart.dialogs();
        assertTrue(dialog.toString(), dialog.stream().anyMatch(line -> line.endsWith(": Sorry, the croissants are gone")));
        assertFalse(AppStart.screen(home).toString(), AppStart.screen(home).stream().anyMatch(line -> line.contains("Your order\nPending")));
        assertNull(app.storageHelper.getOrderId());

        // Untracked, the next polls ask the stand-in no more.
        int calls = backend.log().size();
        // Records the log size before the step, so only newer lines are checked; 60 seconds covers
        // two poll periods.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        AppStart.idle(500);
        assertFalse(backend.log().subList(calls, backend.log().size()).stream().anyMatch(line -> line.startsWith("GET /api/orders/")));
    }
}
