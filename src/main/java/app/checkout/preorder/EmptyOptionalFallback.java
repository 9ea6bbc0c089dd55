/*
 * Singleton onErrorReturn fallback for the selected-award stream. Any Throwable becomes an empty
 * Optional, so the stream ends normally.
 */
package app.checkout.preorder;

import app.checkout.summary.CheckoutAward;
import app.judo.util.Optional;

import io.reactivex.functions.Function;

public final class EmptyOptionalFallback<T, R> implements Function<Throwable, Optional<CheckoutAward>> {
    public static final EmptyOptionalFallback INSTANCE = new EmptyOptionalFallback();

    @Override
    public final Optional<CheckoutAward> apply(Throwable it) {
        return Optional.FACTORY.empty();
    }
}
