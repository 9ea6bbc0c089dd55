/*
 * Zero-argument factory that creates a new PublishSubject on every call. transformError wraps it
 * in a Kotlin lazy, so each transformed error gets its own cancel subject, made when first used.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorSubjectFactory extends Lambda<io.reactivex.subjects.PublishSubject<Object>> implements Function0<io.reactivex.subjects.PublishSubject<Object>> {
    public static final ErrorSubjectFactory instance = new ErrorSubjectFactory();

    @Override
    public final io.reactivex.subjects.PublishSubject<Object> invoke() {
        io.reactivex.subjects.PublishSubject<Object> qualifierSubject = io.reactivex.subjects.PublishSubject.create();
        return qualifierSubject;
    }

    public ErrorSubjectFactory() {
        super(0);
    }
}
