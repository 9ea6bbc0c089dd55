/*
 * Pairs a fixed order-submission request with the pay-by-bank success that reaches the mapping
 * step, so later steps receive both values together.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class PayByBankChoicePairer<T, R> implements Function<PayByBankManager.PBBPaymentSuccess, Pair<? extends PreOrderUseCase.SubmitOrderRequest, ? extends PayByBankManager.PBBPaymentSuccess>> {

    public final PreOrderUseCase.SubmitOrderRequest request;

    public PayByBankChoicePairer(PreOrderUseCase.SubmitOrderRequest request) {
        this.request = request;
    }

    /**
     * The request is captured once at construction and becomes the first element of every pair;
     * the payment success becomes the second.
     */
    @Override
    public final Pair<PreOrderUseCase.SubmitOrderRequest, PayByBankManager.PBBPaymentSuccess> apply(PayByBankManager.PBBPaymentSuccess it) {
        return TuplesKt.to(this.request, it);
    }
}
