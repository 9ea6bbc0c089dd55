package app.core;

import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.ui.base.BaseMvpActivity;

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Every get() creates a new PermissionsManager for the activity and bus the providers give at that
 * time.
 */
public final class PermissionsManagerFactory implements c_2<PermissionsManager> {
    public final a_2<BaseMvpActivity<?, ?>> activityProvider;
    public final a_2<b_2> busProvider;

    public PermissionsManagerFactory(a_2<BaseMvpActivity<?, ?>> activityProvider, a_2<b_2> busProvider) {
        this.activityProvider = activityProvider;
        this.busProvider = busProvider;
    }

    @Override
    public PermissionsManager get() {
        return newInstance(this.activityProvider.get(), this.busProvider.get());
    }

    public static PermissionsManagerFactory create(a_2<BaseMvpActivity<?, ?>> activityProvider, a_2<b_2> busProvider) {
        return new PermissionsManagerFactory(activityProvider, busProvider);
    }

    /**
     * Builds the manager straight from an activity and bus the caller already holds.
     */
    public static PermissionsManager newInstance(BaseMvpActivity<?, ?> baseMvpActivity, b_2 bus) {
        return new PermissionsManager(baseMvpActivity, bus);
    }
}
