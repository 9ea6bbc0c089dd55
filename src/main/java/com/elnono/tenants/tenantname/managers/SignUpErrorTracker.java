/*
 * Reports a failed sign-up to the analytics singleton with the fixed method label "phone", the
 * data-use and marketing choices captured at construction, and the error's message.
 * registerWithDevice attaches it with doOnError, before pending-account errors are remapped.
 */
package com.elnono.tenants.tenantname.managers;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

public final class SignUpErrorTracker<T> implements Consumer<Throwable> {
    public final boolean useData;
    public final boolean receiveMarketing;

    @Override
    public final void accept(Throwable error) {
        AnalyticsManager.getInstance().logUserSignUpError("phone", useData, receiveMarketing, error.getMessage());
    }

    public SignUpErrorTracker(boolean useData, boolean receiveMarketing) {
        this.useData = useData;
        this.receiveMarketing = receiveMarketing;
    }
}
