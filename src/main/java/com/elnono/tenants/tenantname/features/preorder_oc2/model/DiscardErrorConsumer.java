/*
 * Swallows any Throwable handed to it, so the shared instance can serve as an error handler that
 * drops errors.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import io.reactivex.functions.Consumer;

public final class DiscardErrorConsumer<T> implements Consumer<Throwable> {

    public static final DiscardErrorConsumer INSTANCE = new DiscardErrorConsumer();

    @Override
    public final void accept(Throwable e) {
    }
}
