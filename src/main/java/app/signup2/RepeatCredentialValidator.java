/*
 * Decides whether the repeat credential matches the first one using null-safe equality, and treats
 * a blank repeat as a match. For example, ("abc", "  ") gives true and ("abc", "abd") gives false.
 */
package app.signup2;

import io.reactivex.functions.BiFunction;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class RepeatCredentialValidator<T1, T2, R> implements BiFunction<String, String, Boolean> {

    public static final RepeatCredentialValidator INSTANCE = new RepeatCredentialValidator<>();

    @Override
    public final Boolean apply(String t1, String t2) {
        // A blank repeat field counts as a match.
        return StringsKt.isBlank(t2) || Intrinsics.areEqual(t1, t2);
    }

}
