/*
 * Completable transformer that counts the stream in IdlingResourceHolder, maps any failure through
 * ErrorHandler.transformError, shows it with showError, and then lets the retry handler
 * resubscribe or end the stream.
 */
package app.util;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

public final class ShowErrorCompletable implements CompletableTransformer {

    public final ErrorHandler errorHandler;
    public final boolean isSignificant;

    public ShowErrorCompletable(ErrorHandler errorHandler, boolean isSignificant) {
        this.errorHandler = errorHandler;
        this.isSignificant = isSignificant;
    }

    @Override
    public final CompletableSource apply(Completable completable) {
        // Mapping comes before doOnError, so showError sees the wrapped types whose retry and
        // cancel actions it puts in the dialog.
        return completable
                .doOnSubscribe(ProgressStartConsumer.instance)
                .doFinally(ProgressEndAction.instance)
                .onErrorResumeNext(new CompletableErrorMapper<>(this))
                .doOnError(new CompletableErrorConsumer<>(this))
                .retryWhen(ErrorHandler.access$getRetryHandler$p(errorHandler));
    }
}
