/*
 * Logging wrappers around android.util.Log that do nothing because the constant debug flag is
 * false. A null tag is replaced by "LOG_TAG", and logException logs through logError with that
 * default tag.
 */
package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class Logger {
    /**
     * A compile-time constant, so the guarded Log calls below never execute.
     */
    public static final boolean debug = false;
    public static final Logger instance;

    static {
        Logger logger = new Logger();
        instance = logger;
    }

    public static final void logDebug(String tag, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (debug) {
            Log.d(tag == null ? "LOG_TAG" : tag, message);
        }
    }

    public static final void logError(String tag, String message, Throwable e) {
        if (debug) {
            if (tag == null) {
                tag = "LOG_TAG";
            }
            Log.e(tag, message, e);
        }
    }

    public static final void logException(String message, Throwable e) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(e, "e");
        // Passing null makes logError use the "LOG_TAG" default.
        logError(null, message, e);
    }
}
