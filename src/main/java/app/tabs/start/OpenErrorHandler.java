/*
 * Side effect run through doOnError on the open request, logging the failure message, which may be
 * null, before postOpenError picks the error to show.
 */
package app.tabs.start;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

/**
 * Logs a failed open tab request
 */
final class OpenErrorHandler<T> implements Consumer<Throwable> {
    public static final OpenErrorHandler INSTANCE = new OpenErrorHandler();

    @Override
    public final void accept(Throwable it) {
        AnalyticsManager.getInstance().logTabOpenError(it.getMessage());
    }
}
