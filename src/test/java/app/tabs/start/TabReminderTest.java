package app.tabs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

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
 * The tab reminder (issue 12, job 6): while a tab the user opened is open, the tab tracker shows
 * its reminder notification, which opens that tab's bill; closing the tab takes it away.
 */
@RunWith(RobolectricTestRunner.class)
public class TabReminderTest {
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
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        AppStart.call(app.storageHelper.getToken(), "POST", "api/cards", "{\"last4\":\"4242\",\"cardType\":\"VISA\",\"expires\":\"12/30\",\"type\":\"CARD\"}");
        AppStart.call(app.storageHelper.getToken(), "PUT", "api/users/" + app.storageHelper.getUserId(), "{\"avatar\":\"ada.jpg\"}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppStart.launch(3000, 30000);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(1004));

        // At the market, home's "Open a tab" (a page of the actions carousel), the market picked.
        Location here = new Location("fused");
        here.setLatitude(51.4547);
        here.setLongitude(-2.5926);
        app.dataStore.updateNetworkLocation(here);
        View actions = AppStart.waitForText(main.getWindow().getDecorView(), "Check in", 5000);
        while (!(actions instanceof ViewPager)) {
            actions = (View) actions.getParent();
        }
        ((ViewPager) actions).setCurrentItem(((ViewPager) actions).getAdapter().getCount() - 1, false);
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), "Open a tab", 15000));
        assertTrue(AppStart.clickText(dialog(main), "Lost Coffee Market", 15000));
        assertTrue(AppStart.served(backend, "POST /api/checkins -> 200"));
        AppStart.idle(1000);
        main.findViewById(R.id.openTabContainer).performClick();
        assertTrue(AppStart.served(backend, "POST /order/orders -> 200"));
        AppStart.idle(1000);
        String tabId = app.storageHelper.getCurrentTab().getId();

        Notification reminder = shadowOf(notifications).getNotification(1004);
        assertNotNull("no tab reminder", reminder);
        assertEquals("Notification tab reminder title", shadowOf(reminder).getContentTitle().toString());
        assertEquals("Notification tab reminder body", shadowOf(reminder).getContentText().toString());
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(BillMainActivity.class.getName(), opens.getComponent().getClassName());

        // The bill the reminder opens, closed by its opener while empty.
        Activity tab = Robolectric.buildActivity(BillMainActivity.class, opens).setup().get();
        AppStart.idle(1000);
        tab.onBackPressed();
        AppStart.idle(500);
        tab.onBackPressed();
        assertTrue(AppStart.clickText(dialog(tab), tab.getString(R.string.dialog_primary_user_leave_tab_empty_close_btn), 5000));
        assertTrue(AppStart.served(backend, "PUT /order/orders/" + tabId + " -> 200"));
        AppStart.idle(1000);
        assertNull(app.storageHelper.getCurrentTab());
        assertNull(shadowOf(notifications).getNotification(1004));
    }

    private static View dialog(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                }
            }
            AppStart.idle(100);
        }
        throw new AssertionError("no dialog in " + AppStart.screen(activity));
    }
}
