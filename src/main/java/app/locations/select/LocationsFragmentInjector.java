/*
 * Writes collaborators straight into a StartOrderToTableManualFragment's fields: the
 * TenantSettingsRepository goes to configDataManager, the LocationTracker to locationHelper and
 * the PermissionsManager to permissionsManager. Each setter stands alone, checks nothing, stores
 * null as given, and must run before the fragment reads that field.
 */
package app.locations.select;

import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.core.LocationTracker;
import app.core.TenantSettingsRepository;

public final class LocationsFragmentInjector {
    public static void injectLocationRepository(StartOrderToTableManualFragment startOrderToTableManualFragment, TenantSettingsRepository tenantSettingsRepository) {
        startOrderToTableManualFragment.configDataManager = tenantSettingsRepository;
    }

    public static void injectLocationHelper(StartOrderToTableManualFragment startOrderToTableManualFragment, LocationTracker locationTracker) {
        startOrderToTableManualFragment.locationHelper = locationTracker;
    }

    public static void injectPermissionsManager(StartOrderToTableManualFragment startOrderToTableManualFragment, PermissionsManager permissionsManager) {
        startOrderToTableManualFragment.permissionsManager = permissionsManager;
    }
}
