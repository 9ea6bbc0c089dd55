/*
 * Runs the full app under Robolectric against BackendStandIn and checks the home screen that
 * MainActivity builds from the backend's layout and modules. Each test starts its own backend, may
 * add the mod-secretdj module to the layout and may sign a user in before launching. It then waits
 * for texts to appear and reads the backend's request log to prove which calls were made.
 * stopBackend ends the app process and clears DebugOverrides, since the Secret DJ test points a
 * string resource at the backend through that process-wide object.
 */
package app.location.details.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.secretdj.ui.view.SecretDjModuleLoggedOutView;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsFragment;
import com.elnono.tenants.tenantname.features.start_order.start.main.StartOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.DebugOverrides;

import standin.BackendStandIn;

/**
 * The home screen: a signed-in start reaches MainActivity's MainFragment, built
 * from the stand-in's layout and modules, with the user's balance; each module's item opens its
 * screen. Its Secret DJ module shows what the nearby venue played.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
        DebugOverrides.INSTANCE.clearOverrides();
    }

    @Test
    public void homeShowsTheServersModulesAndBalanceAndEachItemOpensItsScreen() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        assertEquals(MainActivity.class, main.getClass());
        View root = main.getWindow().getDecorView();
        // Each text gets up to 20000 ms to appear, and a miss reports the screen contents. The
        // texts come from the backend's layout and module data.
        for (String text : new String[] {"Your rewards", "Order", "Order ahead", "Check in", "News", "A washed Ethiopian this month"}) {
            assertNotNull(text + " in " + AppStart.screen(main), AppStart.waitForText(root, text, 20000));
        }
        // This log line proves the news module's content was fetched, with the tenant id as a
        // query parameter.
        assertTrue(backend.log().contains("GET /appmodules/mod-news?tenantId=lostcoffee -> 200"));
        TextView balance = main.findViewById(R.id.accBalanceTv);
        assertEquals(View.VISIBLE, main.findViewById(R.id.accBalanceContainer).getVisibility());
        // The signed-in user's balance in the backend's data is zero and is shown with two
        // decimals.
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("0.00"));

        assertTrue(AppStart.clickText(root, "New beans", 20000));
        // The news item's link opens in BrowserActivity; the intent is queued, not launched.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.platform.example", browser.getStringExtra("EXTRA_URL"));

        assertTrue(AppStart.clickText(root, "Order to table", 20000));
        // "Order to table" leaves MainActivity for StartOrderActivity, checked by the queued
        // intent's class name.
        assertEquals(StartOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(AppStart.clickText(root, "Order ahead", 20000));
        assertNotNull(AppStart.waitForText(root, "Lost Coffee Harbour", 20000));
        // "Order ahead" stays inside MainActivity and swaps LocationsFragment into
        // fragmentContainer. The logged query shows it asks only for locations that offer
        // preorder.
        Fragment shown = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals(LocationsFragment.class, shown.getClass());
        assertTrue(AppStart.served(backend, "GET /api/locations?summary=1&page=1&services=preorder -> 200"));
    }

    /**
     * The Secret DJ module, from the server's layout: once the device is by the harbour,
     * the signed-in user gets a Secret DJ screen name, kept by the backend, and the module shows
     * what the harbour's Secret DJ venue played last. Its screen is an optional plug-in not in
     * the app: a tap opens nothing.
     */
    @Test
    public void secretDjModuleShowsWhatTheNearbyVenuePlayedAndKeepsTheUsersScreenName() throws Exception {
        backend = AppStart.backendOnFreePort();
        backend.addToLayout("mod-secretdj");
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        // The debug menu's string override points the Secret DJ setting at the stand-in.
        DebugOverrides.INSTANCE.setOverride(R.string.secret_dj_url, System.getProperty("backend.url") + "secretdj/");
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        // Location permission and a network location by the harbour are both in place before
        // launch, so the module can match the harbour venue when it loads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("fused");
        here.setLatitude(51.4505);
        here.setLongitude(-2.5977);
        app.dataStore.updateNetworkLocation(here);
        Activity main = AppStart.launch(3000, 30000);
        View root = main.getWindow().getDecorView();

        for (String text : new String[] {"Now playing", "Harbour Lights", "The Quay Band", "Playing at Lost Coffee Harbour"}) {
            assertNotNull(text + " in " + AppStart.screen(main), AppStart.waitForText(root, text, 20000));
        }
        // The history request names venue-harbour, which shows the venue was matched from the
        // device's location.
        assertTrue(AppStart.served(backend, "GET /secretdj/venues/venue-harbour/history?page=1 -> 200"));
        String userId = app.storageHelper.getUserId();
        // The PUT to the user shows the app saved a screen name. The name is then read back from
        // the backend with the user's own token.
        assertTrue(AppStart.served(backend, "PUT /api/users/" + userId + " -> 200"));
        String screenName = AppStart.call(app.storageHelper.getToken(), "GET", "api/users/" + userId, null)
                .getAsJsonObject("extended").get("secretDJScreenname").getAsString();
        // The name starts with the prefix string with its spaces removed, so a prefix that
        // contains spaces still matches.
        assertEquals(main.getString(R.string.secret_dj_screen_name_prefix).replace(" ", "") + "AdaL", screenName);
        View unavailable = main.findViewById(R.id.unavailableOverlayIv);
        // GONE means the module treats the nearby venue as available.
        assertEquals(View.GONE, unavailable.getVisibility());

        assertTrue(AppStart.clickText(root, "Harbour Lights", 20000));
        // No queued activity confirms the tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // By the market, which has no Secret DJ venue, the module shows itself unavailable.
        here.setLatitude(51.4547);
        here.setLongitude(-2.5926);
        app.dataStore.updateNetworkLocation(here);
        // Polls in 100 ms idle steps for up to 20 seconds, because the overlay changes only some
        // time after the location update.
        for (long end = System.currentTimeMillis() + 20000; unavailable.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
            AppStart.idle(100);
        }
        assertEquals(View.VISIBLE, unavailable.getVisibility());
    }

    /** Signed out (onboarding skipped), the Secret DJ module asks the user to sign in. */
    @Test
    public void signedOutTheSecretDjModuleAsksForSignIn() throws Exception {
        backend = AppStart.backendOnFreePort();
        backend.addToLayout("mod-secretdj");
        Activity welcome = AppStart.launch(3000, 30000);
        assertTrue(AppStart.clickText(welcome.getWindow().getDecorView(), "Skip", 20000));
        // Skip queues MainActivity's intent instead of starting it, so the test builds
        // MainActivity from that intent to go on without signing in.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        assertNotNull(AppStart.screen(main).toString(), AppStart.waitForText(root, "Now playing", 20000));
        AppStart.idle(500);
        View module = main.findViewById(R.id.secret_dj);
        // Signed out, the module is drawn with its logged-out view class.
        assertEquals(SecretDjModuleLoggedOutView.class, module.getClass());
        module.performClick();
        AppStart.idle(500);
        // The dialog dump must include the sign-in-required title as a MaterialTextView line.
        assertTrue(AppStart.dialogs().toString(), AppStart.dialogs().contains("  MaterialTextView: " + main.getString(R.string.sign_in_required_title)));
        // No request reached the Secret DJ service while signed out.
        assertTrue(backend.log().stream().noneMatch(line -> line.contains(" /secretdj/")));
    }
}
