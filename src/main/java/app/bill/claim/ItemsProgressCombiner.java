/*
 * Pairs the latest unpaid item list with the in-progress flag, list first, for the fragment's
 * combineLatest, which reads the pair back to update the claim-all button and progress bar.
 */
package app.bill.claim;

import app.bill.splittable.SplittableOrderItem;

import io.reactivex.functions.BiFunction;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class ItemsProgressCombiner<T1, T2, R> implements BiFunction<List<? extends SplittableOrderItem>, Boolean, Pair<? extends List<? extends SplittableOrderItem>, ? extends Boolean>> {
    public static final ItemsProgressCombiner INSTANCE = new ItemsProgressCombiner();

    @Override
    public final Pair<List<? extends SplittableOrderItem>, Boolean> apply(List<? extends SplittableOrderItem> items, Boolean inProgress) {
        return TuplesKt.to(items, inProgress);
    }
}
