/*
 * Shared stateless instance attached with doOnError, so each failed login is logged under
 * "facebook" with the error message.
 */
package app.onboarding.facebook;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * Captures failure to login with supplied credentials.
 */

class LoginErrorConsumer implements Consumer<Throwable> {
    static final LoginErrorConsumer instance = new LoginErrorConsumer();

    private LoginErrorConsumer() { }

    @Override public void accept(Throwable throwable) {
        AnalyticsManager.getInstance().logUserLogInError("facebook", throwable.getMessage());
    }
}
