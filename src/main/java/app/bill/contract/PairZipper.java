/*
 * Pairs the split-by-item and split-by-percentage flags in that order for loadOrder, which reads
 * component1 as the item flag and component2 as the percentage flag.
 */
package app.bill.contract;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class PairZipper<T1, T2, R> implements BiFunction<Boolean, Boolean, Pair<? extends Boolean, ? extends Boolean>> {
    public static final PairZipper INSTANCE = new PairZipper();

    @Override // io.reactivex.functions.BiFunction
    public final Pair<Boolean, Boolean> apply(Boolean first, Boolean second) {
        return TuplesKt.to(first, second);
    }
}
