/*
 * RxJava error consumer that discards every Throwable, so a subscription given it as its error
 * handler absorbs errors silently.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.productdetails;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer<>();

    @Override
    public final void accept(Throwable error) {
    }
}
