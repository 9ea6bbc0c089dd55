/*
 * TenantApplication.setupRxErrorHandling installs the shared instance as RxJava's global error
 * handler, so it receives errors that RxJava could not deliver to any subscriber.
 */
package com.elnono.tenants.tenantname;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;

import java.io.InterruptedIOException;

// Reports undeliverable Rx errors, ignores interrupted I/O and passes anything else to the default handler.
public final class ErrorHandler<T> implements Consumer<Throwable> {
    @Override public final void accept(Throwable throwable) {
        // RxJava wraps undeliverable errors in UndeliverableException. Only the wrapped cause is
        // recorded and printed, and a wrapper with no cause is dropped.
        if (throwable instanceof UndeliverableException) {
            Throwable cause = throwable.getCause();
            if (cause != null) {
                FirebaseCrashlytics.getInstance().recordException(cause);
                cause.printStackTrace();
            }
        } else if (!(throwable instanceof InterruptedIOException)) {
            // If no default handler is set, the error is dropped without any report.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
    
    public static final ErrorHandler instance = new ErrorHandler();
}
