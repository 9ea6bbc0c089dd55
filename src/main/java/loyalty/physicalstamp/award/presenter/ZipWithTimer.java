/*
 * Combiner that returns the StampView unchanged and discards the Long, which only has to be
 * non-null.
 */
package loyalty.physicalstamp.award.presenter;

import app.award.view.StampView;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ZipWithTimer<T1, T2, R> implements BiFunction<StampView, Long, StampView> {
    public static final ZipWithTimer INSTANCE = new ZipWithTimer();

    public ZipWithTimer() {
    }

    @Override
    public final StampView apply(StampView t1, Long t2) {
        Intrinsics.checkParameterIsNotNull(t1, "t1");
        Intrinsics.checkParameterIsNotNull(t2, "t2");
        // Only t1 flows on, so the resulting stream carries StampView items.
        return t1;
    }
}
