/*
 * Hands four dependencies to a LocationDetailsFragment by writing each one straight into a field
 * of it. Those fields must stay reachable from this package, or these assignments will not
 * compile.
 */
package app.location.details.contract;

import com.elnono.tenants.tenantname.features.main.locations.locationdetails.LocationDetailsFragment;

import app.core.TenantSettingsRepository;
import app.menu.listeners.ClickListenerFactory;
import app.cache.PreferenceStore;
import app.module.ui.TemplatedUiSettings;

public final class LocationDetailsInjector {
    /**
     * The names do not line up: the TenantSettingsRepository passed here ends up in
     * favouritesHelper.
     */
    public static void injectNavigator(LocationDetailsFragment target, TenantSettingsRepository navigator) {
        target.favouritesHelper = navigator;
    }

    public static void injectPresenterState(LocationDetailsFragment target, ClickListenerFactory presenterState) {
        target.actionFactory = presenterState;
    }

    public static void injectPrefs(LocationDetailsFragment target, PreferenceStore prefs) {
        target.sessionManager = prefs;
    }

    public static void injectSettings(LocationDetailsFragment target, TemplatedUiSettings settings) {
        target.colorPalette = settings;
    }
}
