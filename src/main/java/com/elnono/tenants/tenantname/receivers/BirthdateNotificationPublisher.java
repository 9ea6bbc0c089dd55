package com.elnono.tenants.tenantname.receivers;

import android.content.Context;
import android.content.Intent;

import com.squareup.otto.Bus;

import javax.inject.Inject;

import app.cache.PreferenceStore;
import app.pepper.events.AppEvents;
import app.receivers.BaseNotificationReceiver;

/**
 * Shows the birthday notification scheduled for the user (the Notification and its id travel in
 * the intent's extras). The home screen shows the offers the next time it opens; a home screen
 * already open hears of it on the bus.
 */
public class BirthdateNotificationPublisher extends BaseNotificationReceiver {

    @Inject
    public Bus bus;

    @Inject
    public PreferenceStore preferenceStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        showNotification(context, intent);
        preferenceStore.setBirthdateDialog(true);
        bus.post(new AppEvents.NotificationsEvent());
    }
}
