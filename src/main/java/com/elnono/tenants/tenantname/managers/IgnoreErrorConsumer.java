/*
 * Swallows any throwable it is given. OC2OrderTrackingManager passes INSTANCE so that a fetch that
 * fails for good ends silently.
 */
package com.elnono.tenants.tenantname.managers;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {

    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Throwable it) {

    }
}
