/*
 * Retry action for retryable operation errors that emits an empty string on the lazily created
 * retry subject. That makes the retry handler resubscribe the stream.
 */
package app.util;

import kotlin.Lazy;

public final class SendEmptyRunnable implements Runnable {
    @Override
    public final void run() {
        subjectLazy.getValue().onNext("");
    }

    public SendEmptyRunnable(Lazy<io.reactivex.subjects.PublishSubject<Object>> subjectLazy, kotlin.reflect.KProperty property) {
        this.subjectLazy = subjectLazy;
        this.property = property;
    }

    public final Lazy<io.reactivex.subjects.PublishSubject<Object>> subjectLazy;
    public final kotlin.reflect.KProperty property;
}
