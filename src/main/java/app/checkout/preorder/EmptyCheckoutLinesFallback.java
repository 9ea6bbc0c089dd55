/*
 * Singleton onErrorReturn fallback for the presenter's checkout price lines. Any Throwable becomes
 * an empty list, so the stream ends normally rather than with an error.
 */
package app.checkout.preorder;

import app.checkout.summary.CheckoutPaymentInfo;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyCheckoutLinesFallback<T, R> implements Function<Throwable, List<? extends CheckoutPaymentInfo>> {
    public static final EmptyCheckoutLinesFallback INSTANCE = new EmptyCheckoutLinesFallback();

    @Override
    public final List<CheckoutPaymentInfo> apply(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
