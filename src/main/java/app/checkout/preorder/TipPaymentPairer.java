/*
 * Combines the latest tip and payment method into one Pair for submitOrder. The tip Optional is
 * unwrapped to its value, which may be null (submitOrder checks for that), while the payment
 * method stays wrapped in its Optional.
 */
package app.checkout.preorder;

import app.checkout.summary.CheckoutTip;
import app.checkout.summary.PaymentMethod2;
import app.judo.util.Optional;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class TipPaymentPairer<T1, T2, R> implements BiFunction<Optional<CheckoutTip>, Optional<PaymentMethod2>, Pair<? extends CheckoutTip, ? extends Optional<PaymentMethod2>>> {
    public static final TipPaymentPairer INSTANCE = new TipPaymentPairer();

    @Override
    public final Pair<CheckoutTip, Optional<PaymentMethod2>> apply(Optional<CheckoutTip> tipOptional, Optional<PaymentMethod2> paymentMethod) {
        return TuplesKt.to(tipOptional.getValue(), paymentMethod);
    }
}
