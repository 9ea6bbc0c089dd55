/*
 * Dagger factory that builds a GlobalEventHandler from an activity provider and an Otto Bus
 * provider.
 */
package app.core;

import com.elnono.tenants.tenantname.managers.GlobalEventHandler;

import app.ui.base.BaseMvpActivity;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalEventHandlerFactory implements Factory<GlobalEventHandler> {
    public final Provider<BaseMvpActivity<?, ?>> activityProvider;
    public final Provider<Bus> busProvider;

    public GlobalEventHandlerFactory(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<Bus> busProvider) {
        this.activityProvider = activityProvider;
        this.busProvider = busProvider;
    }

    @Override
    public GlobalEventHandler get() {
        // Each call fetches the current activity and bus from the providers and builds a new
        // handler, so one handler is tied to the activity that was current at that moment.
        return newInstance(this.activityProvider.get(), this.busProvider.get());
    }

    public static GlobalEventHandlerFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<Bus> busProvider) {
        return new GlobalEventHandlerFactory(activityProvider, busProvider);
    }

    /**
     * Builds a handler directly from an activity and bus the caller already holds, with no
     * providers.
     */
    public static GlobalEventHandler newInstance(BaseMvpActivity<?, ?> baseMvpActivity, Bus bus) {
        return new GlobalEventHandler(baseMvpActivity, bus);
    }
}
