/*
 * A single static setter that stores the given CheckInManager in a
 * GeofenceTransitionsIntentService's checkInManager field.
 */
package app.services.inject;

import com.elnono.tenants.tenantname.services.GeofenceTransitionsIntentService;

import app.core.CheckInManager;

public final class GeofenceTransitionsIntentServiceInjector {
    public static final void injectGeofenceRepository(GeofenceTransitionsIntentService geofenceTransitionsIntentService, CheckInManager checkInManager) {
        geofenceTransitionsIntentService.checkInManager = checkInManager;
    }
}
