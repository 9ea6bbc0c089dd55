package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the error subject; runs at most once per Lazy made in transformError.
 */
public final class ErrorSubjectFactory extends Lambda<io.reactivex.subjects.d_2<Object>> implements Function0<io.reactivex.subjects.d_2<Object>> {
    public static final ErrorSubjectFactory instance = new ErrorSubjectFactory();

    @Override
    public final io.reactivex.subjects.d_2<Object> invoke() {
        io.reactivex.subjects.d_2<Object> qualifierSubject = io.reactivex.subjects.d_2.M0();
        return qualifierSubject;
    }

    public ErrorSubjectFactory() {
        super(0);
    }
}
