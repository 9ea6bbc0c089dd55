/*
 * Checks that the birthday broadcast alone sets the stored flag and posts no offers event, and
 * that the next home start posts exactly one. The Offers subscriber is registered on the app's bus
 * before the broadcast, so the counter sees every post from then on. The receiver's step is run
 * with AppStart.idle, and the home's step with AppStart.launch. The backend is stopped and the
 * process ended after the test.
 */
package com.elnono.tenants.tenantname.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.squareup.otto.Subscribe;

import app.pepper.events.AppEvents;
import app.receivers.BaseNotificationReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * The birthday notification's word to the home: once the birthday broadcast has
 * come, the home's next start passes it on as the offers event, once.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayOffersTest {
    private BackendStandIn backend;

    @After
    public void stop() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    /** Counts the offers events on the app's bus. */
    public static final class Offers {
        /**
         * Incremented by onOffers. The test reads it directly.
         */
        public int posted;

        @Subscribe
        public void onOffers(AppEvents.OffersEvent event) {
            posted++;
        }
    }

    @Test
    public void theHomeStartedAfterTheBirthdayBroadcastPostsTheOffersOnce() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        Offers offers = new Offers();
        // Registered before the broadcast, so the zero below proves that the broadcast itself
        // posts nothing.
        app.eventLogger.register(offers);
        Notification birthday = new NotificationCompat.Builder(app, "default").setContentTitle("Happy birthday")
                .setSmallIcon(R.drawable.ic_notification).build();
        app.sendBroadcast(new Intent(app, BirthdateNotificationPublisher.class)
                .putExtra(BaseNotificationReceiver.NOTIFICATION_EXTRA, birthday)
                .putExtra(BaseNotificationReceiver.NOTIFICATION_ID_EXTRA, 7));
        AppStart.idle(100);
        assertTrue(app.storageHelper.isBirthdateDialogShown());
        // Zero here means the receiver only set the flag.
        assertEquals(0, offers.posted);

        AppStart.launch(3000, 30000);
        // Launch posts exactly one event and leaves the flag reading false.
        assertEquals(1, offers.posted);
        assertFalse(app.storageHelper.isBirthdateDialogShown());
    }
}
