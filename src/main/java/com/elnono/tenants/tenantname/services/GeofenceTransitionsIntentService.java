package com.elnono.tenants.tenantname.services;

import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import javax.inject.Inject;

import app.core.CheckInManager;
import dagger.android.DaggerIntentService;

/**
 * Receives the geofence transitions of the favourite locations (GeofenceManager registers one
 * fence per favourite, its request id the location's id): entering a fence checks the user in
 * there, leaving one undoes the check-in that a fence made.
 */
public class GeofenceTransitionsIntentService extends DaggerIntentService {

    @Inject
    public CheckInManager checkInManager;

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = intent == null ? null : GeofencingEvent.fromIntent(intent);
        if (event == null || event.hasError()) {
            return;
        }
        int transition = event.getGeofenceTransition();
        if (transition == Geofence.GEOFENCE_TRANSITION_ENTER && event.getTriggeringGeofences() != null) {
            for (Geofence geofence : event.getTriggeringGeofences()) {
                checkInManager.checkInFavourites(geofence.getRequestId());
            }
        } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            checkInManager.checkOutIfAutoTrigger(CheckInManager.CheckInTrigger.TRIGGER_GEO);
        }
    }
}
