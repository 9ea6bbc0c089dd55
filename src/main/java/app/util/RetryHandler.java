/*
 * Retry function shared by both error transformers. It flat-maps each failure into
 * RetryableErrorMapper's publisher, which decides whether the stream resubscribes or ends.
 */
package app.util;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public final class RetryHandler<T, R> implements Function<Flowable<Throwable>, Publisher<?>> {
    public static final RetryHandler instance = new RetryHandler<>();

    @Override
    public final Publisher<?> apply(Flowable<Throwable> throwableFlowable) {
        return throwableFlowable.flatMap(RetryableErrorMapper.instance);
    }
}
