package com.elnono.tenants.tenantname.managers;

import com.dorvono.peppersdk.model.users.UserRegistrationResponse;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * Logs a successful sign-up with the same flags and label; the response itself is not read.
 */
public final class SignUpSuccessTracker<T> implements Consumer<UserRegistrationResponse> {
    public final boolean useData;
    public final boolean receiveMarketing;

    @Override
    public final void accept(UserRegistrationResponse response) {
        AnalyticsManager.getInstance().logUserSignUpSuccess("phone", useData, receiveMarketing);
    }

    public SignUpSuccessTracker(boolean useData, boolean receiveMarketing) {
        this.useData = useData;
        this.receiveMarketing = receiveMarketing;
    }
}
