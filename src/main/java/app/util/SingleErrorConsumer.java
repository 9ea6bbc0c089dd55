/*
 * Error callback for ShowErrorSingle that passes the already transformed error to the parent's
 * ErrorHandler.showError, which posts the matching bus event.
 */
package app.util;

import io.reactivex.functions.Consumer;

public final class SingleErrorConsumer<T> implements Consumer<Throwable> {

    public SingleErrorConsumer(ShowErrorSingle showErrorSingle) {
        this.parent = showErrorSingle;
    }

    @Override
    public final void accept(Throwable e) {
        ErrorHandler errorHandler = parent.errorHandler;
        ErrorHandler.access$handleError(errorHandler, e);
    }

    public final ShowErrorSingle parent;
}
