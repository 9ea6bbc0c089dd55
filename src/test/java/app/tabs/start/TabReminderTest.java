/*
 * Checks that opening a tab posts a reminder notification under id 1004 and that closing the tab
 * removes it. TabTest.openOrJoinTab supplies a signed-in user who is checked in at a location. The
 * test opens a tab and reads the posted notification, including the bill activity its content
 * intent targets. It then starts that activity with the same intent and closes the empty tab from
 * it.
 */
package app.tabs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * The tab reminder: while a tab the user opened is open, the tab tracker shows
 * its reminder notification, which opens that tab's bill; closing the tab takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class TabReminderTest {
    /**
     * Set only once the test starts a backend; teardown stops it if present.
     */
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void aTabOpenedShowsTheReminderUntilItIsClosed() throws Exception {
        backend = AppStart.backendOnFreePort();
        // Signed in with a card on file, checked in at the market through home's "Open a tab".
        Activity main = TabTest.openOrJoinTab(backend);
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No reminder exists before a tab is opened, so the later lookup cannot find one left over
        // from sign-in or check-in.
        assertNull(shadowOf(notifications).getNotification(1004));

        main.findViewById(R.id.openTabContainer).performClick();
        assertTrue(AppStart.served(backend, "POST /order/orders -> 200"));
        AppStart.idle(1000);
        // Keeps the new tab's id, which the close request's path must contain.
        String tabId = app.storageHelper.getCurrentTab().getId();

        Notification reminder = shadowOf(notifications).getNotification(1004);
        assertNotNull("no tab reminder", reminder);
        assertEquals("Lost Coffee: your tab is still open", shadowOf(reminder).getContentTitle().toString());
        assertEquals("You still have an open tab. Tap to view it.", shadowOf(reminder).getContentText().toString());
        // Robolectric's shadow of the PendingIntent exposes the Intent it wraps, so the test can
        // check which screen the reminder opens.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(BillMainActivity.class.getName(), opens.getComponent().getClassName());

        // The bill the reminder opens, closed by its opener while empty.
        Activity tab = Robolectric.buildActivity(BillMainActivity.class, opens).setup().get();
        AppStart.idle(1000);
        // The opener is closing an empty tab, so the prompt shows the empty-close button rather
        // than the leave button.
        TabTest.leave(tab, R.string.dialog_primary_user_leave_tab_empty_close_btn);
        assertTrue(AppStart.served(backend, "PUT /order/orders/" + tabId + " -> 200"));
        AppStart.idle(1000);
        assertNull(app.storageHelper.getCurrentTab());
        // After the close request succeeds, the stored current tab is cleared and the reminder is
        // withdrawn.
        assertNull(shadowOf(notifications).getNotification(1004));
    }
}
