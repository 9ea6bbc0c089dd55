/*
 * Stand-in (stubs/sdk) for Google Pay's payment request (play-services-wallet is not served): the
 * request's JSON, read by the stand-in PaymentsClient.
 */
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
    final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }
}
