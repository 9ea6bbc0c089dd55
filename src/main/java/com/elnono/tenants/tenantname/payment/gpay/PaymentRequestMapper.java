/*
 * Rx mapping function that parses the string form of a Google Pay JSON request into a
 * PaymentDataRequest, used through the shared INSTANCE in startPayment.
 */
package com.elnono.tenants.tenantname.payment.gpay;

import com.google.android.gms.wallet.PaymentDataRequest;

import io.reactivex.functions.Function;

import org.json.JSONObject;

public final class PaymentRequestMapper<T, R> implements Function<JSONObject, PaymentDataRequest> {
    public static final PaymentRequestMapper<?, ?> INSTANCE = new PaymentRequestMapper<>();

    @Override
    public final PaymentDataRequest apply(JSONObject it) {
        return PaymentDataRequest.fromJson(it.toString());
    }
}
