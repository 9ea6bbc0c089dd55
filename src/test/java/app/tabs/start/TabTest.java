package app.tabs.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsFragmentTest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Tabs, from home's "Open a tab" for a signed-in user with a card on file, checked in at
 * the market: a tab opened, a friend's tab joined with its PIN (a wrong PIN refused), a tab left.
 */
@RunWith(RobolectricTestRunner.class)
public class TabTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    /** A tab opened at the market shows its PIN; closed by its opener while empty, it ends on the stand-in. */
    @Test
    public void aTabIsOpenedWithItsPinShownAndClosedWhileEmpty() throws Exception {
        backend = AppStart.backendOnFreePort();
        Activity main = openOrJoinTab(backend);
        main.findViewById(R.id.openTabContainer).performClick();
        assertTrue(AppStart.served(backend, "POST /order/orders -> 200"));
        Activity tab = started(main);
        assertEquals(BillMainActivity.class, tab.getClass());
        String pin = pinShown(tab);
        String tabId = ((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getCurrentTab().getId();
        assertEquals(pin, AppStart.call(((TenantApplication) RuntimeEnvironment.getApplication()).storageHelper.getToken(), "GET", "order/orders/" + tabId, null).get("pin").getAsString());

        leave(tab, R.string.dialog_primary_user_leave_tab_empty_close_btn);
        assertTrue(backend.log().toString(), AppStart.served(backend, "PUT /order/orders/" + tabId + " -> 200"));
        settle();
        assertTrue(tab.isFinishing());
    }

    /**
     * A friend's tab at the market: joined with its PIN after a wrong PIN is refused (the join
     * screen stays, the error shown), then left by this user, the friend's tab going on.
     */
    @Test
    public void aFriendsTabIsJoinedWithItsPinAfterAWrongPinIsRefusedAndLeft() throws Exception {
        backend = AppStart.backendOnFreePort();
        String friend = signUp("grace@example.com", "Grace");
        String tabId = AppStart.call(friend, "POST", "order/orders", "{\"locationId\":\"loc-market\"}").get("resultId").getAsString();
        String pin = AppStart.call(friend, "GET", "order/orders/" + tabId, null).get("pin").getAsString();

        Activity main = openOrJoinTab(backend);
        main.findViewById(R.id.joinTabContainer).performClick();
        settle();
        EditText pinEt = main.findViewById(R.id.pinEt);
        pinEt.setText(pin.equals("0000") ? "1111" : "0000");
        main.findViewById(R.id.doneBtn).performClick();
        assertTrue(AppStart.served(backend, "POST /order/orders/users -> 200"));
        settle();
        List<String> screen = AppStart.screen(main);
        assertTrue(screen.toString(), screen.contains("fragment tenant.tabs.join.JoinTabFragment")
                && screen.stream().anyMatch(line -> line.startsWith("  MaterialTextView: No open tab here has this PIN")));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        pinEt.setText(pin);
        main.findViewById(R.id.doneBtn).performClick();
        Activity tab = started(main);
        assertEquals(BillMainActivity.class, tab.getClass());
        assertEquals(pin, pinShown(tab));

        leave(tab, R.string.dialog_prompt_secondary_leave_tab_leave_btn);
        assertTrue(backend.log().toString(), AppStart.served(backend, "DELETE /order/orders/" + tabId + "/users -> 200"));
        settle();
        assertTrue(tab.isFinishing());
        assertTrue(AppStart.call(friend, "GET", "order/orders/" + tabId, null).get("isOpen").getAsBoolean());
    }

    /**
     * Checked in at the market, the harbour's "Open a tab here" checks out there and in at the
     * harbour, and the tab then opened is the harbour's.
     */
    @Test
    public void aTabOpenedAtAnotherLocationIsOpenedThere() throws Exception {
        backend = AppStart.backendOnFreePort();
        Activity main = openOrJoinTab(backend);
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        String marketCheckin = app.storageHelper.getCheckin().get_id();
        main.onBackPressed();
        settle();
        View root = main.getWindow().getDecorView();
        LocationsFragmentTest.openLocations(root);
        assertTrue(AppStart.clickText(root, "Lost Coffee Harbour", 20000));
        Location harbour = new Location("fused");
        harbour.setLatitude(51.4505);
        harbour.setLongitude(-2.5977);
        app.dataStore.updateNetworkLocation(harbour);
        assertTrue(AppStart.clickText(root, "Open a tab here", 20000));
        assertTrue(AppStart.served(backend, "PUT /api/checkins/" + marketCheckin + " -> 204"));
        // The details' show-more toggle keeps posting while they show: the looper runs only what is due.
        AppStart.waitFor(() -> app.storageHelper.getCheckin() != null && "loc-harbour".equals(app.storageHelper.getCheckin().getLocationId()));
        AppStart.runDueTasks();
        main.findViewById(R.id.openTabContainer).performClick();
        AppStart.waitFor(() -> app.storageHelper.getCurrentTab() != null);
        assertEquals("loc-harbour", app.storageHelper.getCurrentTab().getLocationId());
    }

    /** The tab's PIN as the bill screen shows it. */
    private static String pinShown(Activity tab) {
        String label = tab.getString(R.string.view_bill_passphrase_label).replace("{{passphrase}}", "");
        for (String line : AppStart.screen(tab)) {
            if (line.startsWith("  DefaultFontTextView: " + label)) {
                return line.substring(("  DefaultFontTextView: " + label).length());
            }
        }
        throw new AssertionError("no PIN in " + AppStart.screen(tab));
    }

    /** Back on the bill (the first closes its info panel), then this button of the prompt. */
    static void leave(Activity tab, int button) throws InterruptedException {
        tab.onBackPressed();
        settle();
        tab.onBackPressed();
        assertTrue(AppStart.clickText(dialog(tab), tab.getString(button), 5000));
    }

    /** Signed in with a card on file, at the market, home's "Open a tab" tapped and the market picked. */
    static Activity openOrJoinTab(BackendStandIn backend) throws Exception {
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        AppStart.call(app.storageHelper.getToken(), "POST", "api/cards", "{\"last4\":\"4242\",\"cardType\":\"VISA\",\"expires\":\"12/30\",\"type\":\"CARD\"}");
        AppStart.call(app.storageHelper.getToken(), "PUT", "api/users/" + app.storageHelper.getUserId(), "{\"avatar\":\"ada.jpg\"}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppStart.launch(3000, 30000);
        Location here = new Location("fused");
        here.setLatitude(51.4547);
        here.setLongitude(-2.5926);
        app.dataStore.updateNetworkLocation(here);
        // The home's actions are pages of a carousel: "Open a tab" is next to the last, paged to as a user swipes.
        View actions = AppStart.waitForText(main.getWindow().getDecorView(), "Check in", 5000);
        while (!(actions instanceof ViewPager)) {
            actions = (View) actions.getParent();
        }
        ((ViewPager) actions).setCurrentItem(((ViewPager) actions).getAdapter().getCount() - 1, false);
        assertTrue(AppStart.clickText(main.getWindow().getDecorView(), "Open a tab", 5000));
        settle();
        assertTrue(AppStart.clickText(dialog(main), "Lost Coffee Market", 5000));
        for (int i = 0; i < 30 && !backend.log().contains("POST /api/checkins -> 200"); i++) {
            settle();
        }
        assertTrue(AppStart.screen(main).toString(), backend.log().contains("POST /api/checkins -> 200"));
        settle();
        return main;
    }

    /** A user signed up and activated on the stand-in; their token. */
    private String signUp(String email, String firstName) throws Exception {
        return AppStart.register(backend, firstName, "Hopper", email, "secret-pass2").get("_id").getAsString();
    }

    private static View dialog(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                }
            }
            settle();
        }
        throw new AssertionError("no dialog in " + AppStart.screen(activity));
    }

    @SuppressWarnings("unchecked")
    private static Activity started(Activity current) throws Exception {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            settle();
            next = shadowOf(current).getNextStartedActivity();
        }
        Activity started = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        settle();
        settle();
        return started;
    }

    /** Lets the app's background calls and the main looper run for half a second. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
