package com.elnono.tenants.tenantname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.elnono.tenants.tenantname.features.startup.boot.BootActivity;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import app.location.details.presenter.MainFragment;
import app.onboarding.facebook.OnboardingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

/**
 * The start: TenantApplication, then BootActivity's boot sequence against the backend
 * stand-in (localization, version check, tenant settings, layout and modules), then the screen a
 * new user, a signed-in user or a user without the backend reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void cleanStartGoesOnToWelcome() throws Exception {
        backend = AppStart.backendOnFreePort();
        Activity reached = AppStart.launch(3000, 30000);
        assertEquals(WelcomeActivity.class, reached.getClass());
        assertTrue(AppStart.screen(reached).toString(), visibleFragment(reached, OnboardingFragment.class));
    }

    @Test
    public void signedInStartGoesOnToMain() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity reached = AppStart.launch(3000, 30000);
        assertEquals(MainActivity.class, reached.getClass());
        assertTrue(AppStart.screen(reached).toString(), visibleFragment(reached, MainFragment.class));
    }

    /** "Later" on a suggested update goes on as a passed version check does: Welcome offers log in and sign up. */
    @Test
    public void laterOnASuggestedUpdateGoesOnToWelcome() throws Exception {
        Activity boot = launchRequiring("should");
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), boot.getString(R.string.later), 5000));
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            AppStart.runDueTasks();
            next = shadowOf(boot).getNextStartedActivity();
        }
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        AppStart.idle(1000);
        assertTrue(AppStart.screen(welcome).toString(), visibleFragment(welcome, OnboardingFragment.class));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.signIn).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.signUp).getVisibility());
    }

    /** A required update can't be put off with back: its dialog stays, and the start goes no further. */
    @Test
    public void backOnARequiredUpdateKeepsItsDialog() throws Exception {
        Activity boot = launchRequiring("must");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.dialogs().toString(), dialog.isShowing());
        dialog.onBackPressed();
        AppStart.idle(3000);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(boot).getNextStartedActivity());
    }

    /**
     * The version check is the first call: it fails, and that failure is not retryable in the
     * presenter's terms, so retry and the error show, skip stays hidden (skip shows only when the
     * layout comes back empty, after the version check and the settings succeeded).
     */
    @Test
    public void unreachableBackendLeavesBootWithRetryAndError() throws Exception {
        AppStart.pointAt(AppStart.closedPortUrl());
        Activity reached = AppStart.launch(3000, 30000);
        assertEquals(BootActivity.class, reached.getClass());
        assertEquals(View.VISIBLE, reached.findViewById(R.id.retryBtn).getVisibility());
        assertEquals(View.VISIBLE, reached.findViewById(R.id.errorPrompt).getVisibility());
        assertEquals(View.INVISIBLE, reached.findViewById(R.id.skipBtn).getVisibility());
        assertEquals(View.INVISIBLE, reached.findViewById(R.id.progressBar).getVisibility());
        List<String> screen = AppStart.screen(reached);
        assertTrue(screen.toString(), screen.stream().anyMatch(line -> line.endsWith(": " + reached.getString(R.string.error_loading_filed))));
    }

    /** Starts against the stand-in with its "must" or "should" version raised above the app's. */
    private Activity launchRequiring(String requirement) throws Exception {
        Path data = Files.createTempFile("server-data", ".json");
        String seed = Files.readString(Paths.get("stubs/server-data.json"));
        Files.writeString(data, seed.replaceFirst("\"" + requirement + "\": \"[0-9.]+\"", "\"" + requirement + "\": \"4.08.061.900\""));
        backend = new BackendStandIn(data);
        AppStart.pointAt(backend.start(0));
        return AppStart.launch(3000, 30000);
    }

    private static boolean visibleFragment(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getClass() == type) {
                return true;
            }
        }
        return false;
    }
}
