/*
 * Side effect run through doOnError on the join request, logging the failure message, which may be
 * null, before the subscriber's error callback runs.
 */
package app.tabs.start;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed join tab request
 */
final class JoinErrorHandler<T> implements Consumer<Throwable> {
    public static final JoinErrorHandler INSTANCE = new JoinErrorHandler();

    @Override
    public final void accept(Throwable it) {
        AnalyticsManager.getInstance().logTabJoinError(it.getMessage());
    }
}
