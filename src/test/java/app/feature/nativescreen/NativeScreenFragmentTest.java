/*
 * Runs the full app against BackendStandIn with a signed-in user, then taps the home item "Our
 * roastery". It checks that NativeScreenFragment shows the body and button text the backend
 * serves, and that the button starts BrowserActivity with the item's URL in EXTRA_URL. The backend
 * is started inside the test, so stopBackend guards against it being null when startup fails
 * before that point.
 */
package app.feature.nativescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.features.main.browser.BrowserActivity;

import account.sections.AccountMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;

/**
 * A native module screen: the home's native item opens the content the backend
 * gives for it, and its button opens the item's page in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeScreenFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void nativeItemShowsItsContentAndOpensItsPage() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        // The screen dump is the failure message, so a missed tap reports what was on screen at
        // that moment.
        assertTrue(AppStart.screen(main).toString(), AppStart.clickText(main.getWindow().getDecorView(), "Our roastery", 5000));
        AppStart.idle(1000);
        assertEquals(NativeScreenFragment.class, AccountMenu.shown(main).getClass());
        assertEquals("We roast twice a week, in small batches.", ((TextView) main.findViewById(R.id.body)).getText().toString());
        assertEquals("Visit us", ((TextView) main.findViewById(R.id.button)).getText().toString());
        main.findViewById(R.id.button).performClick();
        // getNextStartedActivity returns the intent the click queued, without launching it.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.platform.example/roastery", browser.getStringExtra("EXTRA_URL"));
    }
}
