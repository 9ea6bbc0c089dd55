/*
 * Pairs a fixed order-submission request with the Google Pay result that reaches the mapping step,
 * so later steps receive both values together.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class GooglePayChoicePairer<T, R> implements Function<GooglePayManager.PaymentResult, Pair<? extends PreOrderUseCase.SubmitOrderRequest, ? extends GooglePayManager.PaymentResult>> {

    public final PreOrderUseCase.SubmitOrderRequest request;

    public GooglePayChoicePairer(PreOrderUseCase.SubmitOrderRequest request) {
        this.request = request;
    }

    /**
     * The request is captured once at construction and becomes the first element of every pair;
     * the payment result becomes the second.
     */
    @Override
    public final Pair<PreOrderUseCase.SubmitOrderRequest, GooglePayManager.PaymentResult> apply(GooglePayManager.PaymentResult it) {
        return TuplesKt.to(this.request, it);
    }
}
