/*
 * A one-argument Kotlin function object, used as a subscription error handler, that prints any
 * Throwable it receives with printStackTrace and returns Unit.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public ErrorLogger() {
        super(1);
    }

    public final void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public Object invoke(Object throwable) {
        // The argument is cast without a check, so passing anything but a Throwable throws
        // ClassCastException.
        this.logError((Throwable) throwable);
        return Unit.INSTANCE;
    }
}
