/*
 * Static setters that fill a BirthdateNotificationPublisher's fields: injectAppSettings sets bus
 * to the given Bus, and injectNotificationRepository sets preferenceStore to the given
 * PreferenceStore.
 */
package app.receivers;

import com.elnono.tenants.tenantname.receivers.BirthdateNotificationPublisher;

import app.cache.PreferenceStore;
import com.squareup.otto.Bus;

public final class BirthdateNotificationPublisherInjector {
    public static final void injectAppSettings(BirthdateNotificationPublisher birthdateNotificationPublisher, Bus bus) {
        birthdateNotificationPublisher.bus = bus;
    }

    public static final void injectNotificationRepository(BirthdateNotificationPublisher birthdateNotificationPublisher, PreferenceStore preferenceStore) {
        birthdateNotificationPublisher.preferenceStore = preferenceStore;
    }
}
