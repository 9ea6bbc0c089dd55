package app.gdpr.injection;

import app.core.TenantSettingsRepository;

public final class GdprPresenterInjector {

    /**
     * Field injection for any ConfigDataConsumer; it replaces whatever configDataManager was set
     * before.
     */
    public static void setConfigDataManager(ConfigDataConsumer instance, TenantSettingsRepository configDataManager) {
        instance.configDataManager = configDataManager;
    }
}
