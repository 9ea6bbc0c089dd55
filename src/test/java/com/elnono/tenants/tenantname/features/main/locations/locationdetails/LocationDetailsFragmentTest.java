/*
 * Starts a BackendStandIn on a free port, signs in, launches the main activity and reaches one
 * location's details through LocationsFragmentTest.openLocations. The details screen is then
 * checked in order: the fragment and its GET request, the opening-times dialog text, a favourite
 * toggled on and off, and the dial and map intents. The favourite is checked both by the PUT the
 * backend served and by the user record in storage. The dialog helper finds the opening-times
 * dialog by polling the details fragment's child fragments, because the dialog window is separate
 * from the activity's decor view.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.main.locations.locationslist.LocationsFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * A location's details, opened from the locations list: its opening times, a
 * favourite added and removed (kept by the stand-in), and the call and directions intents.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationDetailsFragmentTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void detailsShowOpeningTimesKeepAFavouriteAndStartCallAndDirections() throws Exception {
        // The backend is started first because signIn and the app both talk to it.
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        Activity main = AppStart.launch(3000, 30000);
        View root = main.getWindow().getDecorView();
        LocationsFragmentTest.openLocations(root);
        assertTrue(AppStart.clickText(root, "Lost Coffee Harbour", 20000));

        assertNotNull(AppStart.waitForText(root, "Espresso bar on the harbour front.", 20000));
        // The fragment in fragmentContainer must now be the details fragment, which replaced the
        // list.
        assertEquals(LocationDetailsFragment.class, ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass());
        // Entries in the served log read "METHOD path -> status", so this pins both the request
        // and its 200 answer.
        assertTrue(AppStart.served(backend, "GET /api/locations/loc-harbour -> 200"));

        assertTrue(AppStart.clickText(root, "Opening times", 20000));
        // The dialog has its own window, so its text is searched under that window's decor view
        // and not under root.
        View hours = dialog(main).getDialog().getWindow().getDecorView();
        // Each day's label string is followed directly by its hours, with lines joined by \n and
        // no trailing newline. For example, the Monday line is the opening_monday string plus
        // "07:00-18:00".
        assertNotNull(AppStart.waitForText(hours, main.getString(R.string.opening_monday) + "07:00-18:00\n"
                + main.getString(R.string.opening_tuesday) + "07:00-18:00\n" + main.getString(R.string.opening_wednesday) + "07:00-18:00\n"
                + main.getString(R.string.opening_thursday) + "07:00-18:00\n" + main.getString(R.string.opening_friday) + "07:00-19:00\n"
                + main.getString(R.string.opening_saturday) + "08:00-19:00\n" + main.getString(R.string.opening_sunday) + "09:00-16:00", 20000));
        // Dismissed so that the following taps reach the details screen beneath it.
        dialog(main).dismiss();

        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        // Each tap flips the button's text between add and remove. The stored favourites read
        // "[loc-harbour]" after adding and are empty after removing.
        assertTrue(AppStart.clickText(root, main.getString(R.string.favourites_add), 20000));
        assertNotNull(AppStart.waitForText(root, main.getString(R.string.favourites_remove), 20000));
        assertTrue(AppStart.served(backend, "PUT /api/users/1001 -> 200"));
        assertEquals("[loc-harbour]", app.storageHelper.getUser().getFavouriteLocations().toString());
        assertTrue(AppStart.clickText(root, main.getString(R.string.favourites_remove), 20000));
        assertNotNull(AppStart.waitForText(root, main.getString(R.string.favourites_add), 20000));
        assertTrue(app.storageHelper.getUser().getFavouriteLocations().isEmpty());

        // The phone number is passed through unchanged, spaces included, as a tel: URI on
        // ACTION_DIAL.
        assertTrue(AppStart.clickText(root, "0117 000 0001", 20000));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0117 000 0001", call.getData().toString());
        main.findViewById(R.id.directions).performClick();
        // ButterKnife's click debouncing turns clicks back on from a posted task: let it run.
        AppStart.runDueTasks();
        Intent directions = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Coordinates appear with eight decimals, followed by the location name in parentheses,
        // after a geo:0,0 query.
        assertEquals("geo:0,0?q=51.45050000,-2.59770000 (Lost Coffee Harbour)", directions.getData().toString());
    }

    /**
     * Makes up to 100 rounds. Each round runs due tasks, then scans the child fragments of the
     * fragment in fragmentContainer and returns the first DialogFragment whose getDialog() is
     * non-null; an added fragment whose dialog isn't created yet is passed over. After 100 empty
     * rounds it fails with a dump of the screen.
     */
    private static DialogFragment dialog(Activity activity) {
        for (int i = 0; i < 100; i++) {
            AppStart.runDueTasks();
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                    .getChildFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    return (DialogFragment) fragment;
                }
            }
        }
        throw new AssertionError("no dialog in " + AppStart.screen(activity));
    }
}
