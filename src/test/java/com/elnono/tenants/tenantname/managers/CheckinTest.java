package com.elnono.tenants.tenantname.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.location.Location;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.main.locations.locationdialog.LocationsDialogFragment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * Check-in and check-out (issue 9, job 2) and the nearby-locations dialog that picks where
 * (job 5), from the home screen's check-in item, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinTest {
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity main = AppStart.launch(3000, 30000);
        View root = main.getWindow().getDecorView();

        // No device location yet: the check-in item asks for one, and nothing reaches the backend.
        assertTrue(AppStart.clickText(root, "Check in", 5000));
        DialogFragment noLocation = dialog(main);
        assertNotNull(AppStart.waitForText(noLocation.getDialog().getWindow().getDecorView(), main.getString(R.string.locations_no_lat_long_title), 5000));
        noLocation.dismiss();

        // The fused location provider's result, as LocationTracker stores it: by the market.
        Location here = new Location("fused");
        here.setLatitude(51.4547);
        here.setLongitude(-2.5926);
        app.dataStore.updateNetworkLocation(here);
        assertTrue(AppStart.clickText(root, "Check in", 5000));
        DialogFragment nearby = dialog(main);
        assertEquals(LocationsDialogFragment.class, nearby.getClass());
        View list = nearby.getDialog().getWindow().getDecorView();
        assertNotNull(AppStart.waitForText(list, "Lost Coffee Harbour", 5000));
        // The station has check-in off: it isn't offered.
        assertEquals(null, AppStart.waitForText(list, "Lost Coffee Station", 0));
        assertTrue(AppStart.clickText(list, "Lost Coffee Market", 5000));

        String checkOut = main.getString(R.string.cta_checkout) + "\nLost Coffee Market";
        assertNotNull(AppStart.waitForText(root, checkOut, 10000));
        assertTrue(AppStart.served(backend, "POST /api/checkins -> 200"));
        String checkinId = app.storageHelper.getCheckin().get_id();
        assertEquals("loc-market", app.storageHelper.getCheckin().getLocationId());

        assertTrue(AppStart.clickText(root, checkOut, 5000));
        assertNotNull(AppStart.waitForText(root, "Check in", 10000));
        assertTrue(backend.log().toString(), AppStart.served(backend, "PUT /api/checkins/" + checkinId + " -> 204"));
    }

    /** A signed-in user with a profile photo, which check-in asks for. */
    private TenantApplication signedInWithPhoto() throws Exception {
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
