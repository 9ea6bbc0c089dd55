/*
 * Fallback handler whose requestNonce throws IllegalArgumentException directly instead of
 * returning a Single, so handlePaymentData throws it straight to its caller.
 */
package app.gpay.judo;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class UnsupportedPaymentHandler extends PaymentNonceHandler {
    @Override
    public Single<String> requestNonce(PaymentInfo paymentData) {
        Intrinsics.checkNotNullParameter(paymentData, "paymentData");
        throw new IllegalArgumentException("Unsupported Payment Provider For Google Pay");
    }
}
