/*
 * Error callback for ShowErrorCompletable that passes the already transformed error to the
 * parent's ErrorHandler.showError, which posts the matching bus event.
 */
package app.util;

import io.reactivex.functions.Consumer;

public final class CompletableErrorConsumer<T> implements Consumer<Throwable> {

    public CompletableErrorConsumer(ShowErrorCompletable showErrorCompletable) {
        this.parent = showErrorCompletable;
    }

    @Override
    public final void accept(Throwable e) {
        ErrorHandler errorHandler = parent.errorHandler;
        ErrorHandler.access$handleError(errorHandler, e);
    }

    public final ShowErrorCompletable parent;
}
