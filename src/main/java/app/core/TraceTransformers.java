package app.core;

import com.google.firebase.perf.metrics.Trace;

import f.e.b.v.a_2;

import io.reactivex.b0;
import io.reactivex.c0;
import io.reactivex.x;
import io.reactivex.disposables.b_2;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class TraceTransformers {
    public static final TraceTransformers INSTANCE = new TraceTransformers();

    /**
     * One Trace is made from name each time this transformer is applied. Every subscription to the
     * returned stream then starts and stops that same Trace.
     */
    public static final <T> c0<T, T> performanceTrace(String name) {
        return new c0<T, T>() {
            @Override
            public final b0<T> a(x<T> upstream) {
                final Trace trace = f.e.b.x.h.a_2.a(a_2.a).d(name);
                return upstream
                        .l(new Consumer<b_2>() {
                            @Override
                            public final void accept(b_2 disposable) {
                                trace.start();
                            }
                        })
                        .i(new Action() {
                            @Override
                            public final void run() {
                                trace.stop();
                            }
                        });
            }
        };
    }
}
