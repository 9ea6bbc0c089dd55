/*
 * Retry action for connection failures that pushes an empty string onto the lazily created retry
 * subject. The retry handler treats any item there as a signal to resubscribe.
 */
package app.util;

import kotlin.Lazy;

public final class EmptySignalRunnable implements Runnable {
    @Override
    public final void run() {
        subjectLazy.getValue().onNext("");
    }

    public EmptySignalRunnable(Lazy<io.reactivex.subjects.PublishSubject<Object>> subjectLazy, kotlin.reflect.KProperty property) {
        this.subjectLazy = subjectLazy;
        this.property = property;
    }

    public final Lazy<io.reactivex.subjects.PublishSubject<Object>> subjectLazy;
    public final kotlin.reflect.KProperty property;
}
