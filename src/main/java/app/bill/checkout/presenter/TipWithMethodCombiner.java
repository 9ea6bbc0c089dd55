/*
 * Pairs a tip amount with whatever the payment-method Optional's getValue returns. When that is
 * null, processPayment rejects the pair with an IllegalArgumentException.
 */
package app.bill.checkout.presenter;

import app.checkout.summary.PaymentMethod2;
import app.judo.util.Optional;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

final class TipWithMethodCombiner<T1, T2, R> implements BiFunction<Double, Optional<PaymentMethod2>, Pair<? extends Double, ? extends PaymentMethod2>> {

    public static final TipWithMethodCombiner INSTANCE = new TipWithMethodCombiner();

    @Override
    public final Pair<Double, PaymentMethod2> apply(Double tipAmount, Optional<PaymentMethod2> paymentMethodOptional) {
        return TuplesKt.to(tipAmount, paymentMethodOptional.getValue());
    }

    TipWithMethodCombiner() {
    }
}
