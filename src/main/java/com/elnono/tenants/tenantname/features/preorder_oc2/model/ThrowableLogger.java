/*
 * RxJava error consumer that prints the stack trace of every Throwable it receives, shared through
 * one stateless instance.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import io.reactivex.functions.Consumer;

public final class ThrowableLogger<T> implements Consumer<Throwable> {
    public static final ThrowableLogger instance = new ThrowableLogger<>();

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
