/*
 * Static setters that write the fragment's public dependency fields; configDataManager must be set
 * before initViews, which reads it for the Facebook and auth-button setup.
 */
package app.onboarding.facebook;

import app.core.TenantSettingsRepository;

import com.elnono.tenants.tenantname.managers.PermissionsManager;

public final class OnboardingFragmentInjector {

    public static void setConfigDataManager(OnboardingFragment component, TenantSettingsRepository configDataManager) {
        component.configDataManager = configDataManager;
    }

    public static void setPermissionsManager(OnboardingFragment component, PermissionsManager permissionsManager) {
        component.permissionsManager = permissionsManager;
    }
}
