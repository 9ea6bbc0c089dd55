/*
 * Singleton onErrorReturn fallback for the presenter's available-awards stream. Any Throwable
 * becomes an empty award list, so the stream ends normally instead of failing.
 */
package app.checkout.preorder;

import app.checkout.summary.CheckoutAward;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyCheckoutItemsFallback<T, R> implements Function<Throwable, List<? extends CheckoutAward>> {
    public static final EmptyCheckoutItemsFallback INSTANCE = new EmptyCheckoutItemsFallback();

    @Override
    public final List<CheckoutAward> apply(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
