/*
 * Shared RxJava consumer, run when the reset request is subscribed, that logs a forgot-password
 * start event with the analytics singleton.
 */
package app.login.reset;

import app.core.AnalyticsManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ShowLoadingConsumer<T> implements Consumer<Disposable> {
    public static final ShowLoadingConsumer INSTANCE = new ShowLoadingConsumer<>();

    @Override
    public final void accept(Disposable it) {
        AnalyticsManager.getInstance().logForgotPasswordStarted();
    }
}
