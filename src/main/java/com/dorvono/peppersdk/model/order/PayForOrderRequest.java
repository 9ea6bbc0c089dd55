package com.dorvono.peppersdk.model.order;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.util.Collections;
import java.util.List;

public class PayForOrderRequest {
    @a_2
    @c_2("payments")
    private final List<OrderPaymentBlock> payment;

    @a_2
    @c_2("adjustments")
    private final List<OrderV4Adjustment> orderLevelAdjustments;

    /**
     * Always sends exactly one payment block, wrapped in an immutable one-element list. A null
     * argument becomes a list holding null.
     */
    public PayForOrderRequest(OrderPaymentBlock payment, List<OrderV4Adjustment> orderLevelAdjustments) {
        this.payment = Collections.singletonList(payment);
        this.orderLevelAdjustments = orderLevelAdjustments;
    }
}
