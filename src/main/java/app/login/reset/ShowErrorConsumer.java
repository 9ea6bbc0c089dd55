/*
 * Shared RxJava error consumer that logs a forgot-password error event, with the throwable's
 * message, to the analytics singleton.
 */
package app.login.reset;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

public final class ShowErrorConsumer<T> implements Consumer<Throwable> {
    public static final ShowErrorConsumer INSTANCE = new ShowErrorConsumer<>();

    @Override
    public final void accept(Throwable e) {
        AnalyticsManager.getInstance().logForgotPasswordError(e.getMessage());
    }
}
