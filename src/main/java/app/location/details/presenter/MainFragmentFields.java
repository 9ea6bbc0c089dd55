/*
 * Static setters that assign MainFragment's six collaborator fields from outside the class, one
 * field per method, with no checks, so a null value is stored as given.
 */
package app.location.details.presenter;

import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.core.FragmentViewCreator;
import app.core.PrepayChecker;
import app.core.TenantSettingsRepository;
import app.menu.listeners.ModuleViewFactory;

public final class MainFragmentFields {

    /**
     * Each setter must run before the fragment's onCreate, because onCreate and onCreateView
     * already read these fields.
     */
    public static void setAvatarManager(MainFragment instance, AvatarManager value) {
        instance.avatarManager = value;
    }

    public static void setAccountStatusSource(MainFragment instance, TenantSettingsRepository value) {
        instance.accountStatusSource = value;
    }

    public static void setViewBinder(MainFragment instance, FragmentViewCreator value) {
        instance.viewBinder = value;
    }

    public static void setMainPagerAdapter(MainFragment instance, ModuleViewFactory value) {
        instance.mainPagerAdapter = value;
    }

    public static void setFeatureFlags(MainFragment instance, PrepayChecker value) {
        instance.featureFlags = value;
    }

    public static void setPermissionsManager(MainFragment instance, PermissionsManager value) {
        instance.permissionsManager = value;
    }
}
