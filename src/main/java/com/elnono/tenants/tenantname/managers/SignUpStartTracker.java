package com.elnono.tenants.tenantname.managers;

import app.core.AnalyticsManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Logs the start of sign-up when the registration Single is subscribed, with the form's consent
 * flags and a fixed "phone" label.
 */
public final class SignUpStartTracker<T> implements Consumer<Disposable> {
    public final boolean useData;
    public final boolean receiveMarketing;

    @Override
    public final void accept(Disposable disposable) {
        AnalyticsManager.getInstance().logUserSignUpStarted("phone", useData, receiveMarketing);
    }

    public SignUpStartTracker(boolean useData, boolean receiveMarketing) {
        this.useData = useData;
        this.receiveMarketing = receiveMarketing;
    }
}
