package app.bill.view;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

// Pairs the "bill is empty" flag with the "items can be added" flag.
public final class CanAddCombiner<T1, T2, R> implements BiFunction<Boolean, Boolean, Pair<? extends Boolean, ? extends Boolean>> {
    /**
     * Stateless, so one shared instance serves every subscription.
     */
    public static final CanAddCombiner INSTANCE = new CanAddCombiner<>();

    @Override
    public final Pair<Boolean, Boolean> apply(Boolean empty, Boolean canAdd) {
        Intrinsics.checkNotNullParameter(empty, "empty");
        Intrinsics.checkNotNullParameter(canAdd, "canAdd");
        return TuplesKt.to(empty, canAdd);
    }
}
