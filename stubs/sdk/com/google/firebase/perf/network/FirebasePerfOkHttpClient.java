/*
 * Stand-in (stubs/sdk) for Firebase Performance's OkHttp wrapper (firebase-perf is not served):
 * runs the call with OkHttp, timed by a trace.
 */
package com.google.firebase.perf.network;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        Trace trace = FirebasePerformance.getInstance().newTrace(call.request().method() + " " + call.request().url());
        trace.start();
        try {
            return call.execute();
        } finally {
            trace.stop();
        }
    }
}
