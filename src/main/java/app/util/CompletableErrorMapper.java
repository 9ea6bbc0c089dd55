/*
 * Error-resume function for ShowErrorCompletable that replaces each error with the result of
 * ErrorHandler.transformError, using the parent's significance flag, and re-emits it as a failed
 * Completable.
 */
package app.util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

public final class CompletableErrorMapper<T, R> implements Function<Throwable, CompletableSource> {

    public CompletableErrorMapper(ShowErrorCompletable showErrorCompletable) {
        this.parent = showErrorCompletable;
    }

    @Override
    public final CompletableSource apply(Throwable it) {
        return Completable.error(ErrorHandler.access$wrapError(parent.errorHandler, it, parent.isSignificant));
    }

    public final ShowErrorCompletable parent;
}
