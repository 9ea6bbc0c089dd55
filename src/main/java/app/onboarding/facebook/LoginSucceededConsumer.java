/*
 * Shared stateless instance attached with doOnSuccess, so each successful login logs a success
 * event under "facebook" before the presenter stores the session.
 */
package app.onboarding.facebook;

import com.dorvono.peppersdk.model.users.UserLoginResponse;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * Captures successful login attempt with supplied credentials.
 */

class LoginSucceededConsumer implements Consumer<UserLoginResponse> {
    static final LoginSucceededConsumer instance = new LoginSucceededConsumer();

    private LoginSucceededConsumer() { }

    @Override public void accept(UserLoginResponse userLoginResponse) {
        AnalyticsManager.getInstance().logUserLogInSuccess("facebook");
    }
}
