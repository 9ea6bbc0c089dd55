package app.core;

import com.elnono.tenants.tenantname.managers.GlobalEventHandler;

import app.ui.base.BaseMvpActivity;

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Every get() creates a new GlobalEventHandler for the activity and bus the providers give at that
 * time.
 */
public final class GlobalEventHandlerFactory implements c_2<GlobalEventHandler> {
    public final a_2<BaseMvpActivity<?, ?>> activityProvider;
    public final a_2<b_2> busProvider;

    public GlobalEventHandlerFactory(a_2<BaseMvpActivity<?, ?>> activityProvider, a_2<b_2> busProvider) {
        this.activityProvider = activityProvider;
        this.busProvider = busProvider;
    }

    @Override
    public GlobalEventHandler get() {
        return newInstance(this.activityProvider.get(), this.busProvider.get());
    }

    public static GlobalEventHandlerFactory create(a_2<BaseMvpActivity<?, ?>> activityProvider, a_2<b_2> busProvider) {
        return new GlobalEventHandlerFactory(activityProvider, busProvider);
    }

    /**
     * Builds the handler straight from an activity and bus the caller already holds.
     */
    public static GlobalEventHandler newInstance(BaseMvpActivity<?, ?> baseMvpActivity, b_2 bus) {
        return new GlobalEventHandler(baseMvpActivity, bus);
    }
}
