package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Run by LazyKt.lazy on first access; the new Lazy in each transformError call gives each failure
 * a fresh retry subject.
 */
public final class RetrySubjectFactory extends Lambda<io.reactivex.subjects.d_2<Object>> implements Function0<io.reactivex.subjects.d_2<Object>> {
    public static final RetrySubjectFactory instance = new RetrySubjectFactory();

    @Override
    public final io.reactivex.subjects.d_2<Object> invoke() {
        io.reactivex.subjects.d_2<Object> qualifierSubject = io.reactivex.subjects.d_2.M0();
        return qualifierSubject;
    }

    public RetrySubjectFactory() {
        super(0);
    }
}
