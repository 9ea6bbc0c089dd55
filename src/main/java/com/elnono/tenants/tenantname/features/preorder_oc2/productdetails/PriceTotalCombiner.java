/*
 * RxJava combiner that multiplies a quantity by a unit price to give a line total.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.productdetails;

import io.reactivex.functions.BiFunction;

public final class PriceTotalCombiner<T1, T2, R> implements BiFunction<Integer, Double, Double> {
    public static final PriceTotalCombiner instance = new PriceTotalCombiner<>();

    @Override
    public final Double apply(Integer count, Double price) {
        // Example: count 3 and price 2.5 give 7.5; a null argument would throw on unboxing.
        return Double.valueOf(count.intValue() * price.doubleValue());
    }
}
