/*
 * Cancel action for significant connection failures. It fails the lazily created error subject
 * with a RetryCanceledException whose cause is a new NoInternetException holding the same message
 * and no pairs, so a retry wait on that subject ends with this error.
 */
package app.util;

import com.elnono.tenants.tenantname.data.model.NoInternetException;
import com.elnono.tenants.tenantname.data.model.RetryCanceledException;

import kotlin.Lazy;

public final class ErrorMessageRunnable implements Runnable {
    @Override
    public final void run() {
        subjectLazy.getValue().onError(new RetryCanceledException(message, new NoInternetException(message, null, null)));
    }

    public ErrorMessageRunnable(Lazy<io.reactivex.subjects.PublishSubject<Object>> subjectLazy, kotlin.reflect.KProperty property, String message) {
        this.subjectLazy = subjectLazy;
        this.property = property;
        this.message = message;
    }

    public final Lazy<io.reactivex.subjects.PublishSubject<Object>> subjectLazy;
    public final kotlin.reflect.KProperty property;
    public final String message;
}
