/*
 * Carries a completed order state to the view. When invoked through Function1 with a CheckoutView,
 * as withView does, it calls showPaymentResult and returns Unit.
 */
package app.bill.checkout.presenter;

import app.bill.splittable.OrderState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PaymentResultAction extends Lambda implements Function1 {
    private final OrderState paymentResult;

    PaymentResultAction(OrderState orderState) {
        super(1);
        paymentResult = orderState;
    }

    public void applyTo(CheckoutView receiver) {
        receiver.showPaymentResult(this.paymentResult);
    }

    @Override
    public Object invoke(Object view) {
        applyTo((CheckoutView) view);
        return Unit.INSTANCE;
    }
}
