/*
 * Error-resume function for ShowErrorSingle that replaces each error with
 * ErrorHandler.transformError's result, using the parent's significance flag, as a failed Single.
 */
package app.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

public final class SingleErrorMapper<T, R> implements Function<Throwable, SingleSource<? extends T>> {

    public SingleErrorMapper(ShowErrorSingle showErrorSingle) {
        this.parent = showErrorSingle;
    }

    @Override
    public final SingleSource<? extends T> apply(Throwable it) {
        return Single.error(ErrorHandler.access$wrapError(parent.errorHandler, it, parent.isSignificant));
    }

    public final ShowErrorSingle parent;
}
