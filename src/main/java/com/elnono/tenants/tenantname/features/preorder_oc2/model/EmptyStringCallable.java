/*
 * Supplies an empty string on every call, usable as a constant fallback value in reactive chains.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import java.util.concurrent.Callable;

public final class EmptyStringCallable<V> implements Callable<String> {

    public static final EmptyStringCallable INSTANCE = new EmptyStringCallable();

    @Override
    public final String call() {
        return "";
    }
}
