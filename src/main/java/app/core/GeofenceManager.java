/*
 * Registers geofences for the user's favourite locations and keeps the stored list of those
 * locations in step. The favourites list in the preference store drives everything:
 * addAllGeofences registers every stored location, and addGeofence appends one location and
 * registers it. The remove methods drop entries from the store and unregister either by request id
 * or all at once. Every registration uses one lazily built PendingIntent aimed at
 * GeofenceTransitionsIntentService, so transitions are delivered to that service and
 * removeGeofences can match them by that intent.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.PreferenceStore;
import app.pepper.events.menu.LocationItem;

import com.elnono.tenants.tenantname.services.GeofenceTransitionsIntentService;
import com.dorvono.peppersdk.model.locations.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;
import java.util.List;

public class GeofenceManager {

    public final Context context;
    public final PreferenceStore storageHelper;
    public final LocationClient geofenceClient;
    /**
     * Cap on stored favourite locations, read once from tenant settings in the constructor.
     */
    public final int maxGeofences;
    /**
     * Created on first use by getPendingIntent and reused afterwards.
     */
    public PendingIntent pendingIntent;

    public GeofenceManager(final Context context,
                           final PreferenceStore pref,
                           final LocationClient geofenceClient,
                           final TenantSettingsRepository configData) {
        this.context = context;
        this.storageHelper = pref;
        this.geofenceClient = geofenceClient;
        maxGeofences = configData.getMaxFavouritesCount();
    }

    public void addAllGeofences() {
        final List<LocationItem> locations = storageHelper.getFavLocations();
        final List<Geofence> fences = new ArrayList<>();
        for (LocationItem location : locations) fences.add(buildGeofence(location));

        // No request is sent when no locations are stored.
        if (fences.size() > 0)   geofenceClient.addGeofences(buildGeofencingRequest(fences),
                 getPendingIntent());
    }

    public boolean addGeofence(final Location location) {
        // Refuses when the store is already at the cap, leaving both the store and the
        // registrations untouched. E.g. with a cap of 3 and three stored locations this returns
        // false. Otherwise the location is saved before it is registered.
        if (storageHelper.getFavLocations().size() >= maxGeofences) return false;
        saveGeofence(location);

        final List<Geofence> fences = new ArrayList<>();
        fences.add(buildGeofence(LocationItem.fromLocation(location)));

        geofenceClient.addGeofences(buildGeofencingRequest(fences), getPendingIntent());
        return true;
    }

    public void removeAllGeofences() {
        // Clears the store first, then unregisters every geofence tied to the shared
        // PendingIntent.
        storageHelper.setFavLocations(new ArrayList<>());
        geofenceClient.removeGeofences(getPendingIntent());
    }

    public final void removeFromStore(final Location location) {
        final List<LocationItem> locations = storageHelper.getFavLocations();
        // Searches for the first stored entry whose id equals the location's id, with -1 meaning
        // no match. When nothing matches, the list is written back unchanged.
        int i = -1;
        for (LocationItem loc : locations) {
            if (TextUtils.equals(loc.getId(), location.get_id())) {
                i = locations.indexOf(loc);
                break;
            }
        }
        if (i != -1) locations.remove(i);
        storageHelper.setFavLocations(locations);
    }

    /**
     * The request id is the location id, which removeGeofence later uses to unregister it. The
     * region is an 80 m circle that never expires (-1). It reports with up to 30 s of delay and
     * fires on both enter and exit.
     */
    public final Geofence buildGeofence(final LocationItem location) {
        Geofence.Builder builder = (new Geofence.Builder())
                .setRequestId(location.getId());
        double latitude = location.getLatitude();
        return builder.setCircularRegion(latitude,
                location.getLongitude(), 80.0F)
                .setExpirationDuration(-1L)
                .setNotificationResponsiveness(30000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();
    }

    public final PendingIntent getPendingIntent() {
        if (pendingIntent == null) {
            Intent intent = new Intent(context, GeofenceTransitionsIntentService.class);
            // Request code 0 with FLAG_UPDATE_CURRENT ties every registration to one PendingIntent
            // for this service.
            pendingIntent = PendingIntent.getService(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    public final GeofencingRequest buildGeofencingRequest(final List<Geofence> list) {
        GeofencingRequest.Builder builder = (new GeofencingRequest.Builder())
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        return builder.addGeofences(list).build();
    }

    public void removeGeofence(final Location location) {
        removeFromStore(location);
        // Unregisters only the geofence whose request id is this location's id, as set in
        // buildGeofence.
        List<String> ids = new ArrayList<>();
        ids.add(location.get_id());
        geofenceClient.removeGeofencesById(ids);
    }

    /**
     * Reads the whole stored list, appends to it and writes it back.
     */
    public final void saveGeofence(final Location location) {
        final List<LocationItem> locations = storageHelper.getFavLocations();
        locations.add(LocationItem.fromLocation(location));
        storageHelper.setFavLocations(locations);
    }
}
