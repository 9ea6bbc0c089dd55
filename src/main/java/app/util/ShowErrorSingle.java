/*
 * Single transformer that counts the stream in IdlingResourceHolder, maps any failure through
 * ErrorHandler.transformError, shows it, and then lets the retry handler resubscribe or end the
 * stream.
 */
package app.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public final class ShowErrorSingle<Upstream, Downstream> implements SingleTransformer {
    public final ErrorHandler errorHandler;
    public final boolean isSignificant;

    public ShowErrorSingle(ErrorHandler errorHandler, boolean isSignificant) {
        this.errorHandler = errorHandler;
        this.isSignificant = isSignificant;
    }

    @Override
    public final SingleSource apply(Single single) {
        // Mapping comes before doOnError, so showError sees the wrapped types that carry retry and
        // cancel actions.
        return single
                .doOnSubscribe(SingleProgressStartConsumer.instance)
                .doFinally(SingleProgressEndAction.instance)
                .onErrorResumeNext(new SingleErrorMapper<>(this))
                .doOnError(new SingleErrorConsumer<>(this))
                .retryWhen(ErrorHandler.access$getRetryHandler$p(errorHandler));
    }
}
