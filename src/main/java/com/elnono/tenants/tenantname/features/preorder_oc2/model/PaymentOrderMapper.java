/*
 * Builds the payment state for an order id from two optional payment results captured at
 * construction. Exactly one state object is created per call.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import app.filter.model.OrderPaymentState;

import io.reactivex.functions.Function;

/** Picks the payment state for an order from whichever payment result is present. */
public final class PaymentOrderMapper<T, R> implements Function<String, OrderPaymentState> {

    public final PayByBankManager.PBBPaymentSuccess pbbPayment;
    public final GooglePayManager.PaymentResult gpayPayment;

    public PaymentOrderMapper(PayByBankManager.PBBPaymentSuccess pbbPayment, GooglePayManager.PaymentResult it) {
        this.pbbPayment = pbbPayment;
        this.gpayPayment = it;
    }

    /**
     * The pay-by-bank result is checked first, so it decides the state when both results are set.
     * The Google Pay result is used only when pay-by-bank is null, and the state is passed that
     * result. When both are null, the state is Pending with the given order id.
     */
    @Override
    public final OrderPaymentState apply(String orderId) {

        OrderPaymentState state;

        if (pbbPayment != null) {
            state = new OrderPaymentState.Cancelled(orderId);
        } 
        else {
            if(gpayPayment != null) {
                state = new OrderPaymentState.Paid(orderId, this.gpayPayment);
            }
            else {
                state = new OrderPaymentState.Pending(orderId);
            }
        }
        return state;
    }
}
