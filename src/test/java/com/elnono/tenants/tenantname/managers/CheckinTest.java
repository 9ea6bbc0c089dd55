/*
 * Drives the home screen's check-in item under Robolectric against a BackendStandIn that
 * signedInWithPhoto starts for each test. That helper also signs the user in and gives them an
 * avatar with a direct PUT. The first test goes from having no location, through the
 * nearby-locations dialog, to the POST that checks in and the PUT that checks out. The second test
 * starts MainActivity with check-in extras and waits on the app's bus for the check-in result.
 * After each test, stopBackend stops the backend if one was started and calls AppStart.endProcess.
 * The dialog helper polls the main looper until a DialogFragment is showing.
 */
package com.elnono.tenants.tenantname.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.elnono.tenants.tenantname.features.main.locations.locationdialog.LocationsDialogFragment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import app.pepper.events.AppEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Check-in and check-out and the nearby-locations dialog that picks where, from the home
 * screen's check-in item, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
    /**
     * Set by signedInWithPhoto. It stays null if a test fails before that call, which is why
     * stopBackend checks it.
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
    public void checkInAtAPickedNearbyLocationFromHomeThenCheckOut() throws Exception {
        TenantApplication app = signedInWithPhoto();
        // Granted before launch, so the permission is already held when the check-in item looks
        // for a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppStart.launch(3000, 30000);
        View root = main.getWindow().getDecorView();

        // No device location yet: the check-in item asks for one, and nothing reaches the backend.
        assertTrue(AppStart.clickText(root, "Check in", 20000));
        // dialog returns the last DialogFragment that is showing. Here it must carry the
        // no-coordinates title.
        DialogFragment noLocation = dialog(main);
        assertNotNull(AppStart.waitForText(noLocation.getDialog().getWindow().getDecorView(), main.getString(R.string.locations_no_lat_long_title), 20000));
        // Dismissed so that the next dialog call cannot find this one still showing and return it
        // instead of the locations list.
        noLocation.dismiss();

        // The fused location provider's result, as LocationTracker stores it: by the market.
        Location here = new Location("fused");
        here.setLatitude(51.4547);
        here.setLongitude(-2.5926);
        // Writes the location straight into dataStore instead of going through a real location
        // provider.
        app.dataStore.updateNetworkLocation(here);
        assertTrue(AppStart.clickText(root, "Check in", 20000));
        DialogFragment nearby = dialog(main);
        // The class check proves that the second click opened the locations list and not the
        // no-location dialog again.
        assertEquals(LocationsDialogFragment.class, nearby.getClass());
        View list = nearby.getDialog().getWindow().getDecorView();
        assertNotNull(AppStart.waitForText(list, "Lost Coffee Market", 20000));
        // Only the market is offered: the harbour is 560 m away, the station has check-in off.
        assertEquals(1, ((LocationsDialogFragment) nearby).rvLocations.getAdapter().getItemCount());
        assertTrue(AppStart.clickText(list, "Lost Coffee Market", 20000));

        // After check-in, the item's label is the checkout call-to-action string, a newline, then
        // the location name. The test clicks this same text later to check out.
        String checkOut = main.getString(R.string.cta_checkout) + "\nLost Coffee Market";
        assertNotNull(AppStart.waitForText(root, checkOut, 20000));
        assertTrue(AppStart.served(backend, "POST /api/checkins -> 200"));
        // The stored check-in's id is captured now because the checkout request's path is built
        // from it.
        String checkinId = app.storageHelper.getCheckin().get_id();
        assertEquals("loc-market", app.storageHelper.getCheckin().getLocationId());

        assertTrue(AppStart.clickText(root, checkOut, 20000));
        assertNotNull(AppStart.waitForText(root, "Check in", 20000));
        // The backend log is the failure message, so a mismatch shows which requests did arrive.
        // Checkout must be a PUT to this check-in's id that is answered 204.
        assertTrue(backend.log().toString(), AppStart.served(backend, "PUT /api/checkins/" + checkinId + " -> 204"));
    }

    /** A check-in notification's tap opens the home screen with its location: the user is checked in there. */
    @Test
    public void notificationExtrasCheckInAtTheirLocation() throws Exception {
        TenantApplication app = signedInWithPhoto();
        AppStart.launch(3000, 30000);
        // Fetches the harbour location straight from the backend with the app's token and package
        // name. The intent then carries the same object the backend serves.
        HttpRequest get = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + "api/locations/loc-harbour"))
                .header("x-application-id", app.getPackageName()).header("Authorization", "Token " + app.storageHelper.getToken()).build();
        com.dorvono.peppersdk.model.locations.Location harbour = new Gson().fromJson(HttpClient.newHttpClient().send(get, HttpResponse.BodyHandlers.ofString()).body(),
                com.dorvono.peppersdk.model.locations.Location.class);
        Intent tap = new Intent(app, MainActivity.class).putExtra("checkin", true).putExtra("location", harbour);
        // The app hands the check-in's answer to the home screen on the main thread as a CheckinDetailEvent on its
        // bus. The stored check-in is no wait: the check-in status that the same start fetches may be answered
        // before the check-in and delivered after it, and then clears it.
        List<Checkin> delivered = new ArrayList<>();
        // Registered before the activity is built, so an event posted during its first start is
        // not missed.
        app.eventLogger.register(new Object() {
            @Subscribe
            public void checkedIn(AppEvents.CheckinDetailEvent event) {
                delivered.add(event.checkin);
            }
        });
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // Polls for up to 60 seconds, every 20 ms, running due tasks so that posted work gets to
        // run. It stops as soon as one event is delivered. If none arrives, delivered.get(0) below
        // throws.
        for (long end = System.currentTimeMillis() + 60000; delivered.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            AppStart.runDueTasks();
        }
        assertTrue(AppStart.served(backend, "POST /api/checkins -> 200"));
        assertEquals("loc-harbour", delivered.get(0).getLocationId());
        // MANUAL marks a user-made check-in. The geofence test expects AUTO instead.
        assertEquals("MANUAL", delivered.get(0).getType());
    }

    /** A signed-in user with a profile photo, which check-in asks for. */
    private TenantApplication signedInWithPhoto() throws Exception {
        // backend.url is joined to "api/users/" with no separator, so it must end in a slash. The
        // response to the avatar PUT is neither read nor checked.
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + "api/users/" + app.storageHelper.getUserId()))
                .header("Content-Type", "application/json").header("x-application-id", app.getPackageName())
                .header("Authorization", "Token " + app.storageHelper.getToken())
                .PUT(HttpRequest.BodyPublishers.ofString("{\"avatar\":\"ada.jpg\"}")).build();
        HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        return app;
    }

    /**
     * Runs up to 100 rounds. Each round idles the main looper, keeps the last DialogFragment whose
     * dialog is showing, and returns it, or else sleeps 50 ms. That is at most 5 seconds of sleep
     * before the AssertionError, which lists the screen. The cast requires a FragmentActivity.
     */
    private static DialogFragment dialog(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            DialogFragment last = null;
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    last = (DialogFragment) fragment;
                }
            }
            if (last != null) {
                return last;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog in " + AppStart.screen(activity));
    }
}
