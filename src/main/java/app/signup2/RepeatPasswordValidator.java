/*
 * Applies the same rule as the credential check to passwords: null-safe equality of the two
 * strings, with a blank second string accepted. For example, ("abc", "") gives true and ("abc",
 * "abd") gives false.
 */
package app.signup2;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class RepeatPasswordValidator<T1, T2, R> implements BiFunction<String, String, Boolean> {

    public static final RepeatPasswordValidator INSTANCE = new RepeatPasswordValidator<>();

    @Override
    public final Boolean apply(String t1, String t2) {
        // A blank repeat field counts as a match.
        return StringsKt.isBlank(t2) || Intrinsics.areEqual(t1, t2);
    }

}
