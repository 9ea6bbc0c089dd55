/*
 * Builds the retry signal for retryWhen. Each upstream error either becomes a 10-second timer,
 * whose tick resubscribes the source, or is re-emitted to end the chain. The caller owns the
 * counter, so it must be fresh per chain.
 */
package com.elnono.tenants.tenantname.managers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Publisher;

/** Retries up to 4 times with a 10 second delay, then passes the error on. */
public final class RetryHandler<T, R> implements Function<Flowable<Throwable>, Publisher<?>> {
    public final AtomicInteger attempts;

    @Override
    public final Publisher<?> apply(final Flowable<Throwable> it) {
        return it.flatMap(new Function<Throwable, Publisher<? extends Long>>() {
            @Override
            public final Publisher<? extends Long> apply(Throwable it) {
                // With the counter starting at 0, errors one to four give counts 1 to 4 and retry.
                // The fifth gives 5 and fails, so there are at most five subscriptions.
                if (attempts.incrementAndGet() < 5) {
                    return Observable.timer(10L, TimeUnit.SECONDS).toFlowable(BackpressureStrategy.LATEST);
                }
                return Observable.<Long>error(it).toFlowable(BackpressureStrategy.LATEST);
            }
        });
    }

    public RetryHandler(AtomicInteger attempts) {
        this.attempts = attempts;
    }
}
