/*
 * Supplies an RxJava SingleTransformer that times a Single with a Firebase Performance trace named
 * by the caller.
 */
package app.core;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class TraceTransformers {
    public static final TraceTransformers INSTANCE = new TraceTransformers();

    public static final <T> SingleTransformer<T, T> performanceTrace(String name) {
        return new SingleTransformer<T, T>() {
            @Override
            public final SingleSource<T> apply(Single<T> upstream) {
                // The trace is created when apply runs, once per composed Single, so each
                // subscription to that composed Single starts and stops the same trace object.
                final Trace trace = FirebasePerformance.getInstance().newTrace(name);
                return upstream
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public final void accept(Disposable disposable) {
                                // Starting on subscribe makes the measured time cover all upstream
                                // work, not just the time since the Single was built.
                                trace.start();
                            }
                        })
                        .doFinally(new Action() {
                            @Override
                            public final void run() {
                                // doFinally runs after success, error or disposal, so the trace is
                                // stopped on every way the Single can end, including cancellation.
                                trace.stop();
                            }
                        });
            }
        };
    }
}
