/*
 * Drives the debug menu inside the full app under Robolectric. openDebugMenu starts BackendStandIn
 * on a free port, launches the app and asks the navigation callback to show the cart, which lands
 * on DebugFragment. The single test then works through three of the menu's buttons in order: the
 * feature-flag dialog, the localization list and the custom URL dialog. Switching the URL makes
 * the app exit, so a temporary SecurityManager turns that exit into an exception the test can
 * catch. Teardown clears flag overrides, stops the backend and ends the app process.
 */
package app.debug.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import account.sections.AccountMenu;
import app.core.FeatureFlags;
import app.debug.settings.localization.LocalizationDialogFragment;
import app.gdpr.injection.ConfigSettingsDialogFragment;
import app.pepper.api.PepperApi;
import app.ui.base.BaseMvpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;

/**
 * The debug menu, from behind its password check: the test opens it as the
 * check's confirmation does, then overrides a feature flag and switches the backend URL.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugFragmentTest {
    private BackendStandIn backend;
    private Activity main;

    @Before
    public void openDebugMenu() throws Exception {
        backend = AppStart.backendOnFreePort();
        main = AppStart.launch(3000, 30000);
        ((BaseMvpActivity<?, ?>) main).getNavigationCallback().showCart();
        AppStart.idle(1000);
    }

    @After
    public void stopBackend() throws Exception {
        // Flag overrides are process-wide on FeatureFlags and would leak into later tests if left
        // in place.
        FeatureFlags.INSTANCE.clearOverrides();
        backend.stop();
        AppStart.endProcess();
    }

    @Test
    public void menuOverridesAFlagAndSwitchesTheBackendUrl() throws Exception {
        assertEquals(DebugFragment.class, AccountMenu.shown(main).getClass());
        // The backend's base URL is read back from the backend.url system property, and the shown
        // template URL must start with it.
        String base = System.getProperty("backend.url");
        assertTrue(((TextView) main.findViewById(R.id.currentV4Url)).getText().toString().startsWith("TemplateURL: " + base));

        main.findViewById(R.id.debugSettingsButton).performClick();
        AppStart.idle(300);
        androidx.appcompat.app.AlertDialog flags = (androidx.appcompat.app.AlertDialog)
                AccountMenu.dialog(main, ConfigSettingsDialogFragment.class).getDialog();
        assertFalse(FeatureFlags.hasOverride(FeatureFlags.FeatureFlag.TIPPING_ENABLED));
        // The flags dialog lists flags in FeatureFlag order, so the row at TIPPING_ENABLED's
        // ordinal is that flag. Clicking it sets an override that reads back false through the
        // app's config data manager.
        flags.getListView().performItemClick(null, FeatureFlags.FeatureFlag.TIPPING_ENABLED.ordinal(), 0);
        assertEquals(false, FeatureFlags.INSTANCE.getValue(FeatureFlags.FeatureFlag.TIPPING_ENABLED,
                ((com.elnono.tenants.tenantname.TenantApplication) main.getApplication()).configDataManager));

        main.findViewById(R.id.debugLocalizationButton).performClick();
        AppStart.idle(300);
        androidx.appcompat.app.AlertDialog texts = (androidx.appcompat.app.AlertDialog)
                AccountMenu.dialog(main, LocalizationDialogFragment.class).getDialog();
        List<String> rows = new ArrayList<>();
        // Each adapter item is turned into text so the rows can be searched. The backend's
        // menu_history text shows up as the row "menu_history: Activity".
        for (int i = 0; i < texts.getListView().getAdapter().getCount(); i++) {
            rows.add(String.valueOf(texts.getListView().getAdapter().getItem(i)));
        }
        assertTrue(rows.toString(), rows.contains("menu_history: Activity"));

        main.findViewById(R.id.overrideCustomUrlButton).performClick();
        AppStart.idle(300);
        AlertDialog custom = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText url = (EditText) ((LinearLayout) shadowOf(custom).getView()).getChildAt(0);
        // The new URL is a staging path on the same backend, so the app can still reach it after
        // the switch.
        url.setText(base + "staging/");
        SecurityManager previous = System.getSecurityManager();
        // The replacement allows every permission so the test runner keeps working, and turns only
        // System.exit into a SecurityException that carries the exit status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the click queued. Reaching fail means no exit
            // happened.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app restarts after switching");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally so exit stays blocked for no longer than this click, even if an
            // assertion fails.
            System.setSecurityManager(previous);
        }
        assertEquals(base + "staging/", PepperApi.getToken());
        // Before exiting, the app starts its own launch intent. Comparing components shows it
        // relaunches into the launcher activity.
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageManager().getLaunchIntentForPackage(main.getPackageName()).getComponent(), relaunch.getComponent());
    }
}
