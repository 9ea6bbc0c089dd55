/*
 * Static setters that write dependencies straight into a PepperFcmService's fields, one method per
 * field. The name of each method differs from the field it assigns, so go by the assignment and
 * not the method name.
 */
package app.services.fcm.inject;

import com.elnono.tenants.tenantname.services.fcm.PepperFcmService;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.FcmTokenManager;
import app.core.NotificationHelper;
import app.core.TenantSettingsRepository;
import com.squareup.otto.Bus;

public final class PepperFcmServiceInjector {
    public static final void injectAppSettings(PepperFcmService pepperFcmService, Bus bus) {
        pepperFcmService.eventBus = bus;
    }

    public static final void injectLocationStore(PepperFcmService pepperFcmService, FcmTokenManager fcmTokenManager) {
        pepperFcmService.fcmTokenManager = fcmTokenManager;
    }

    /**
     * The PreferenceStore goes into pushState.
     */
    public static final void injectNotificationRepository(PepperFcmService pepperFcmService, PreferenceStore preferenceStore) {
        pepperFcmService.pushState = preferenceStore;
    }

    public static final void injectOrderRepository(PepperFcmService pepperFcmService, NotificationHelper notificationHelper) {
        pepperFcmService.notificationsManager = notificationHelper;
    }

    /**
     * The PepperRepository goes into pushSettings, and the TenantSettingsRepository below goes
     * into configDataManager.
     */
    public static final void injectTokenStore(PepperFcmService pepperFcmService, PepperRepository repository) {
        pepperFcmService.pushSettings = repository;
    }

    public static final void injectUserRepository(PepperFcmService pepperFcmService, TenantSettingsRepository tenantSettingsRepository) {
        pepperFcmService.configDataManager = tenantSettingsRepository;
    }
}
