/*
 * An RxJava Action, shared through INSTANCE, that records a forgot-password success event with the
 * analytics singleton each time it runs.
 */
package app.login.reset;

import app.core.AnalyticsManager;

import io.reactivex.functions.Action;

public final class HideLoadingAction implements Action {
    public static final HideLoadingAction INSTANCE = new HideLoadingAction();

    public HideLoadingAction() {
    }

    @Override
    public final void run() {
        AnalyticsManager.getInstance().logForgotPasswordSuccess();
    }
}
