/*
 * Tests PepperFcmService, which is built with Robolectric and called directly. In the first test
 * the user is signed in and the home is launched. A new token must reach the backend as a user PUT
 * and be stored, and a message must appear on screen with no system notification. The second test
 * has no backend and no launch. There a message becomes a notification whose tap intent opens
 * BootActivity with the text in notificationMessage. A second push must not change the first
 * notification's intent. The notifications helper reads the system NotificationManager.
 */
package com.elnono.tenants.tenantname.services.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Push notifications: the FCM token goes to the backend; a message shows in a
 * dialog while the app is open, and as a notification that opens BootActivity when it is not.
 */
@RunWith(RobolectricTestRunner.class)
public class PepperFcmServiceTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void tokenReachesTheBackendAndAMessageShowsInTheOpenApp() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        PepperFcmService service = Robolectric.buildService(PepperFcmService.class).create().get();

        service.onNewToken("fcm-token-1");
        AppStart.idle(1500);
        // The backend log is the failure message, so a mismatch shows what the backend received.
        assertTrue(backend.log().toString(), backend.log().contains("PUT /api/users/1001 -> 200"));
        assertEquals("fcm-token-1", ((TenantApplication) main.getApplication()).storageHelper.getFcmToken());

        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("message", "Your flat white is ready").build());
        AppStart.idle(500);
        List<String> screen = AppStart.screen(main);
        // A screen line ending in ": " plus the text is how the open app's message shows up.
        assertTrue(screen.toString(), screen.stream().anyMatch(line -> line.endsWith(": Your flat white is ready")));
        // No system notification, so an open app shows the message only on screen.
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void messageToAClosedAppIsANotificationThatOpensBoot() {
        // Nothing is launched here, so no screen is open when the message arrives.
        PepperFcmService service = Robolectric.buildService(PepperFcmService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("message", "Double stamps today").build());
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Double stamps today", shadowOf(shown.get(0)).getContentText().toString());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(BootActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Double stamps today", opens.getStringExtra("notificationMessage"));

        // A second push leaves the first notification opening its own message.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("message", "Free cookie").build());
        // The first notification's intent is read again after the second push. Had both pushes
        // shared one PendingIntent updated in place, this extra would read "Free cookie".
        assertEquals("Double stamps today", shadowOf(shown.get(0).contentIntent).getSavedIntent().getStringExtra("notificationMessage"));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
