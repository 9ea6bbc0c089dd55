/*
 * Provides an RxJava SingleTransformer that refreshes a Nonce once the wrapped Single finishes.
 * Success always refreshes it. An error refreshes it only when it is a RestError with a code below
 * 500. Both hooks run as side effects, so the value or error still reaches downstream unchanged.
 */
package app.util;

import com.dorvono.peppersdk.model.error.RestError;

import app.pepper.events.menu.Nonce;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class NonceTransformers {
    public static final NonceTransformers instance = new NonceTransformers();

    public static final <T> SingleTransformer<T, T> refreshNonceOnResponse(final Nonce nonce) {
        Intrinsics.checkNotNullParameter(nonce, "nonce");
        return new SingleTransformer<T, T>() {

            @Override
            public final SingleSource<T> apply(Single<T> single) {
                Intrinsics.checkNotNullParameter(single, "upstream");
                return single.doOnSuccess(new Consumer() {
                    @Override
                    public final void accept(Object value) {
                        // The emitted value is ignored, since the refresh happens for any
                        // successful result.
                        nonce.refresh();
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        // Server errors (5xx) keep the current nonce.
                        if (e instanceof RestError && ((RestError) e).getCode() < 500) {
                            nonce.refresh();
                        }
                    }
                });
            }
        };
    }
}
