/*
 * Request body for paying an order: one payment block, always wrapped as a single-element payments
 * array, plus optional order-level adjustments.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class PayForOrderRequest {
    @Expose
    @SerializedName("payments")
    private final List<OrderPaymentBlock> payment;

    @Expose
    @SerializedName("adjustments")
    private final List<OrderV4Adjustment> orderLevelAdjustments;

    public PayForOrderRequest(OrderPaymentBlock payment, List<OrderV4Adjustment> orderLevelAdjustments) {
        // The singleton list cannot be changed, and a null payment still produces a one-element
        // list holding null.
        this.payment = Collections.singletonList(payment);
        this.orderLevelAdjustments = orderLevelAdjustments;
    }
}
