/*
 * Dagger factory that builds a PermissionsManager from an activity provider and an Otto Bus
 * provider.
 */
package app.core;

import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.ui.base.BaseMvpActivity;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionsManagerFactory implements Factory<PermissionsManager> {
    public final Provider<BaseMvpActivity<?, ?>> activityProvider;
    public final Provider<Bus> busProvider;

    public PermissionsManagerFactory(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<Bus> busProvider) {
        this.activityProvider = activityProvider;
        this.busProvider = busProvider;
    }

    @Override
    public PermissionsManager get() {
        // Each call gets the activity and bus afresh and builds a new manager, so the result is
        // bound to the activity the provider gives at that moment.
        return newInstance(this.activityProvider.get(), this.busProvider.get());
    }

    public static PermissionsManagerFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<Bus> busProvider) {
        return new PermissionsManagerFactory(activityProvider, busProvider);
    }

    /**
     * Builds a manager directly from an activity and bus the caller already holds, with no
     * providers.
     */
    public static PermissionsManager newInstance(BaseMvpActivity<?, ?> baseMvpActivity, Bus bus) {
        return new PermissionsManager(baseMvpActivity, bus);
    }
}
