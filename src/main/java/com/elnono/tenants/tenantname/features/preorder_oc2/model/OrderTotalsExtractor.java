/*
 * Maps an order to its totals, for use as a reactive map step.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.order.OrderTotals;
import com.dorvono.peppersdk.model.order.OrderV4;

import io.reactivex.functions.Function;

public final class OrderTotalsExtractor<T, R> implements Function<OrderV4, OrderTotals> {

    public static final OrderTotalsExtractor INSTANCE = new OrderTotalsExtractor();

    /**
     * Returns exactly what getTotals returns, including null if the order has none.
     */
    @Override
    public final OrderTotals apply(OrderV4 it) {
        return it.getTotals();
    }
}
