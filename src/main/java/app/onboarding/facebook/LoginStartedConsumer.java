/*
 * Shared stateless instance attached with doOnSubscribe, so each login subscription logs a started
 * event under "facebook" before any result arrives.
 */
package app.onboarding.facebook;

import app.core.AnalyticsManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Captures start of login attempt with supplied credentials.
 */

class LoginStartedConsumer implements Consumer<Disposable> {
    static final LoginStartedConsumer instance = new LoginStartedConsumer();

    private LoginStartedConsumer() { }

    @Override public void accept(Disposable disposable) {
        AnalyticsManager.getInstance().logUserLogInStarted("facebook");
    }
}
