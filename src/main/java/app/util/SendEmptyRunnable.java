package app.util;

import kotlin.Lazy;

/**
 * Retry action for retryable errors; emits on the subject in the shared Lazy.
 */
public final class SendEmptyRunnable implements Runnable {
    @Override
    public final void run() {
        subjectLazy.getValue().onNext("");
    }

    public SendEmptyRunnable(Lazy<io.reactivex.subjects.d_2<Object>> subjectLazy, k.h0.k_2 property) {
        this.subjectLazy = subjectLazy;
        this.property = property;
    }

    public final Lazy<io.reactivex.subjects.d_2<Object>> subjectLazy;
    public final k.h0.k_2 property;
}
