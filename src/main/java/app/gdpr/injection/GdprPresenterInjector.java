package app.gdpr.injection;

import app.core.TenantSettingsRepository;

public final class GdprPresenterInjector {

    /**
     * Field injection for ConfigSettingsDialogFragment; it replaces whatever configDataManager was set
     * before.
     */
    public static void setConfigDataManager(ConfigSettingsDialogFragment instance, TenantSettingsRepository configDataManager) {
        instance.configDataManager = configDataManager;
    }
}
