/*
 * Prints the stack trace of each Throwable handed to it to standard error, for use as an error
 * handler.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import io.reactivex.functions.Consumer;

public final class ThrowableStackTracer<T> implements Consumer<Throwable> {

    public static final ThrowableStackTracer INSTANCE = new ThrowableStackTracer();

    @Override
    public final void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
