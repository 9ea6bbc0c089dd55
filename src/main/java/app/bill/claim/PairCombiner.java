/*
 * Pairs the latest total with the has-claimed flag, total first, for the fragment's combineLatest
 * that drives the confirm button.
 */
package app.bill.claim;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class PairCombiner<T1, T2, R> implements BiFunction<Double, Boolean, Pair<? extends Double, ? extends Boolean>> {
    public static final PairCombiner INSTANCE = new PairCombiner();

    @Override
    public final Pair<Double, Boolean> apply(Double total, Boolean items) {
        return TuplesKt.to(total, items);
    }
}
