/*
 * Stand-in (stubs/sdk) for a Firebase Performance trace (firebase-perf is not served): times the
 * span from start() to stop() and writes it to the log.
 */
package com.google.firebase.perf.metrics;

import android.util.Log;

public final class Trace {
    private final String name;
    private long startNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        startNanos = System.nanoTime();
    }

    /** A trace that was not started logs nothing. */
    public synchronized void stop() {
        if (startNanos < 0) {
            return;
        }
        Log.i("FirebasePerformance", "trace " + name + ": " + (System.nanoTime() - startNanos) / 1_000_000 + " ms");
        startNanos = -1;
    }
}
