/*
 * Extracts an order's line items, with modifier items merged by the order helper, for use as a
 * reactive map step.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;

import app.filter.model.OrderHelper;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OrderItemsExtractor<T, R> implements Function<OrderV4, List<? extends OrderV4Item>> {

    public static final OrderItemsExtractor INSTANCE = new OrderItemsExtractor();

    @Override
    public final List<OrderV4Item> apply(OrderV4 it) {
        OrderHelper orderHelper = OrderHelper.INSTANCE;
        List<OrderV4Item> orderItems = it.getOrderItems();
        // Replacing a null list with an empty one means the merge step always receives a list, and
        // an order without items yields an empty result.
        if (orderItems == null) {
            orderItems = CollectionsKt.emptyList();
        }
        return orderHelper.mergeModifierItems(orderItems);
    }
}
