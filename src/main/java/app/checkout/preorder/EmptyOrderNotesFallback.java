/*
 * Singleton onErrorReturn fallback for the presenter's order-notes stream. Any Throwable becomes
 * an empty note list, so the stream ends normally instead of failing.
 */
package app.checkout.preorder;

import app.checkout.summary.CheckoutOrderNote;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyOrderNotesFallback<T, R> implements Function<Throwable, List<? extends CheckoutOrderNote>> {
    public static final EmptyOrderNotesFallback INSTANCE = new EmptyOrderNotesFallback();

    @Override
    public final List<CheckoutOrderNote> apply(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
