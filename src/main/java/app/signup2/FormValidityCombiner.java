/*
 * Reduces four Boolean validity flags to one by logical AND; for example, true, true, false, true
 * yields false.
 */
package app.signup2;

import io.reactivex.functions.Function4;

final class FormValidityCombiner<T1, T2, T3, T4, R>
        implements Function4<Boolean, Boolean, Boolean, Boolean, Boolean> {

    public static final FormValidityCombiner INSTANCE = new FormValidityCombiner<>();

    @Override
    public final Boolean apply(Boolean t1, Boolean t2, Boolean t3, Boolean t4) {
        return t1 && t2 && t3 && t4;
    }

}
