/*
 * Zero-argument factory that creates a new PublishSubject on every call. transformError wraps it
 * in a Kotlin lazy, so each transformed error gets its own retry subject, made when first used.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RetrySubjectFactory extends Lambda<io.reactivex.subjects.PublishSubject<Object>> implements Function0<io.reactivex.subjects.PublishSubject<Object>> {
    public static final RetrySubjectFactory instance = new RetrySubjectFactory();

    @Override
    public final io.reactivex.subjects.PublishSubject<Object> invoke() {
        io.reactivex.subjects.PublishSubject<Object> qualifierSubject = io.reactivex.subjects.PublishSubject.create();
        return qualifierSubject;
    }

    public RetrySubjectFactory() {
        super(0);
    }
}
