/*
 * Fallback for the order-total stream: any Throwable becomes a total of 0.0, and the stream ends
 * normally.
 */
package app.checkout.preorder;

import io.reactivex.functions.Function;

public final class ZeroTotalFallback<T, R> implements Function<Throwable, Double> {
    public static final ZeroTotalFallback INSTANCE = new ZeroTotalFallback();

    @Override
    public final Double apply(Throwable it) {
        return 0.0;
    }
}
