/*
 * Simulates geofence transitions for a favourite location. The test signs in and stores a user
 * whose favourites, updated on the backend, hold loc-market. After launch it feeds an ENTER
 * transition to GeofenceTransitionsIntentService. It waits for the stored check-in, checks the
 * POST and the AUTO type, then checks the single notification's text and tap intent. The tap is
 * delivered to confirm the menu fragment shows and the user-details fragment does not. Then an
 * EXIT transition must produce the checkout PUT for the same check-in id. handle, transition and
 * put are helpers: they run the service synchronously, build the transition intent, and update the
 * user record.
 */
package com.elnono.tenants.tenantname.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.users.User;
import com.elnono.tenants.tenantname.AppStart;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.google.android.gms.location.Geofence;
import com.google.gson.Gson;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import app.location.details.presenter.MainFragment;

import f.k.a.a.g.c.userdetails.UserDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

/**
 * A geofence transition: entering a favourite location's fence checks the user
 * in there and posts the check-in notification, whose tap opens the home screen on that location;
 * leaving it undoes that automatic check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionsIntentServiceTest {
    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        AppStart.endProcess();
    }

    @Test
    public void enteringAFavouritesFenceChecksInAndNotifiesLeavingChecksOut() throws Exception {
        backend = AppStart.backendOnFreePort();
        AppStart.signIn(backend, "ada@example.com", "secret-pass1");
        TenantApplication app = (TenantApplication) RuntimeEnvironment.getApplication();
        // The user's favourite, kept by the backend and stored as the app stores the user.
        app.storageHelper.setUser(new Gson().fromJson(put(app, "{\"favouriteLocations\":[\"loc-market\"]}"), User.class));
        AppStart.launch(3000, 30000);

        handle(transition(Geofence.GEOFENCE_TRANSITION_ENTER, "loc-market"));
        // The check-in completes asynchronously, so the test waits for it to be stored before
        // asserting.
        AppStart.waitFor(() -> app.storageHelper.getCheckin() != null);
        assertTrue(AppStart.served(backend, "POST /api/checkins -> 200"));
        assertEquals("loc-market", app.storageHelper.getCheckin().getLocationId());
        assertEquals("AUTO", app.storageHelper.getCheckin().getType());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must appear.
        AppStart.waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        String text = shadowOf(notification).getContentText().toString();
        // The text must name the location and hold no unreplaced {{ placeholder.
        assertTrue(text, text.contains("Lost Coffee Market") && !text.contains("{{"));
        // getSavedIntent gives the Intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("fragPreOrder", tap.getStringExtra("fragmentTag"));
        assertEquals("loc-market", ((Location) tap.getSerializableExtra("location")).get_id());
        // Tapped, it opens the location's menu over the home screen.
        Activity home = AppStart.deliver(tap);
        AppStart.idle(500);
        List<String> screen = AppStart.screen(home);
        // The screen lines include a "fragment <class name>" entry for each fragment present.
        assertTrue(screen.toString(), screen.contains("fragment " + MainFragment.class.getName()) && !screen.contains("fragment " + UserDetailsFragment.class.getName()));

        // Read before the exit transition, because the expected checkout path uses this id.
        String checkinId = app.storageHelper.getCheckin().get_id();
        handle(transition(Geofence.GEOFENCE_TRANSITION_EXIT, "loc-market"));
        assertTrue(AppStart.served(backend, "PUT /api/checkins/" + checkinId + " -> 204"));
    }

    private static void handle(Intent intent) {
        // create() runs the service's onCreate. onHandleIntent is then called directly on the test
        // thread, so the transition is fully handled when this returns.
        Robolectric.buildService(GeofenceTransitionsIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    /** The intent Play services send for a transition of the fence with that request id. */
    private static Intent transition(int transition, String requestId) {
        // The request id is what ties the transition to loc-market. The region's centre and 100 m
        // radius are fixed values.
        Geofence fence = new Geofence.Builder().setRequestId(requestId).setCircularRegion(51.4547, -2.5926, 100)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build();
        // The fence is parcelled and marshalled to bytes, then added to the geofence list extra
        // under the key Play services use. The parcel is recycled once its bytes are taken.
        Parcel parcel = Parcel.obtain();
        ((android.os.Parcelable) fence).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
    }

    /**
     * Returns the response body without checking the status.
     */
    private static String put(TenantApplication app, String json) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(System.getProperty("backend.url") + "api/users/" + app.storageHelper.getUserId()))
                .header("Content-Type", "application/json").header("x-application-id", app.getPackageName())
                .header("Authorization", "Token " + app.storageHelper.getToken())
                .PUT(HttpRequest.BodyPublishers.ofString(json)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }
}
