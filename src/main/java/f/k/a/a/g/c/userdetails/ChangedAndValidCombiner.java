/*
 * Stateless combiner for combineLatest that yields true only when both the changed and valid flags
 * are true; UserDetailsFragment uses its single INSTANCE to enable the submit button.
 */
package f.k.a.a.g.c.userdetails;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ChangedAndValidCombiner<T1, T2, R> implements BiFunction<Boolean, Boolean, Boolean> {
    public static final ChangedAndValidCombiner INSTANCE;

    @Override
    public final Boolean apply(Boolean changed, Boolean valid) {
        // Both Booleans are null-checked first, so a null throws here rather than during unboxing
        // in the && expression.
        Intrinsics.checkNotNullParameter(changed, "changed");
        Intrinsics.checkNotNullParameter(valid, "valid");
        return changed && valid;

    }
    static {
        ChangedAndValidCombiner<Object, Object, Object> instance = new ChangedAndValidCombiner<>();
        INSTANCE = instance;
    }
}
