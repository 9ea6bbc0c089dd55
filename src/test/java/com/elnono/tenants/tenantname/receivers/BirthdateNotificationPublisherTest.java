/*
 * Sends the birthday broadcast to BirthdateNotificationPublisher with a notification and id 7 in
 * the BaseNotificationReceiver extras. It then runs the main looper and checks two things: the
 * notification manager holds that notification under id 7, and the stored birthdate-dialog flag is
 * set. No backend or activity is involved.
 */
package com.elnono.tenants.tenantname.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;

import app.receivers.BaseNotificationReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The birthday notification: the scheduled broadcast shows the notification it
 * carries and leaves word for the home screen to show the offers.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdateNotificationPublisherTest {
    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void broadcastShowsTheBirthdayNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Built here, so the check below can tell whether the receiver posted the notification it
        // was handed.
        Notification birthday = new NotificationCompat.Builder(app, "default").setContentTitle("Happy birthday")
                .setContentText("A treat is waiting for you").setSmallIcon(R.drawable.ic_notification).build();
        app.sendBroadcast(new Intent(app, BirthdateNotificationPublisher.class)
                .putExtra(BaseNotificationReceiver.NOTIFICATION_EXTRA, birthday)
                .putExtra(BaseNotificationReceiver.NOTIFICATION_ID_EXTRA, 7));
        // The broadcast is only delivered when the main looper runs. Without this, the assertions
        // would run before the receiver has.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the same id, 7, that the extra passed in.
        assertEquals("Happy birthday", shadowOf(shadowOf(manager).getNotification(7)).getContentTitle().toString());
        assertTrue(((TenantApplication) app).storageHelper.isBirthdateDialogShown());
    }
}
