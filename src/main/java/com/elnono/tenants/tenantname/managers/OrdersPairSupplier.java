/*
 * Maps every interval tick to the same pre-order and table-order pair captured at construction.
 * Either member may be null, and OC2OrderTrackingManager acts only on the non-null ones.
 */
package com.elnono.tenants.tenantname.managers;

import com.dorvono.peppersdk.model.order.OrderV4;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class OrdersPairSupplier<T, R> implements Function<Long, Pair<? extends OrderV4, ? extends OrderV4>> {
    public final OrderV4 preOrder;
    public final OrderV4 ottOrder;

    @Override
    public final Pair<OrderV4, OrderV4> apply(Long it) {
        return TuplesKt.to(this.preOrder, this.ottOrder);
    }

    public OrdersPairSupplier(OrderV4 preOrder, OrderV4 ottOrder) {
        this.preOrder = preOrder;
        this.ottOrder = ottOrder;
    }
}
