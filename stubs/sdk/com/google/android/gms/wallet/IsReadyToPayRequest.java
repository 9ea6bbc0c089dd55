/*
 * Stand-in (stubs/sdk) for Google Pay's readiness request (play-services-wallet is not served): the
 * request's JSON, read by the stand-in PaymentsClient.
 */
package com.google.android.gms.wallet;

public final class IsReadyToPayRequest {
    final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
