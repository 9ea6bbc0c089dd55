package app.award.view;

import io.reactivex.functions.BiFunction;

// Pairs each stamp with an interval tick and keeps only the stamp
public final class ZipFirstFunction<T1, T2, R> implements BiFunction<StampView, Long, StampView> {
    public static final ZipFirstFunction instance = new ZipFirstFunction();

    @Override
    public final StampView apply(final StampView t1, final Long t2) {
        // The tick value is unused. It only sets the pace.
        return t1;
    }
}
