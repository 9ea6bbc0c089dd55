/*
 * Maps every interval tick to the fixed order id given at construction, so OC1OrderTrackingManager
 * polls one id.
 */
package com.elnono.tenants.tenantname.managers;

import io.reactivex.functions.Function;

public final class OrderIdSupplier<T, R> implements Function<Long, String> {
    public final String orderId;

    @Override
    public final String apply(Long it) {
        return orderId;
    }

    public OrderIdSupplier(String orderId) {
        this.orderId = orderId;
    }
}
