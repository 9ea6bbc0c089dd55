package app.bill.checkout.presenter;

import app.bill.splittable.OrderState;

import k.Unit;
import k.c0.c.Function1;
import k.c0.d.Lambda;

/**
 * View action for withView that hands the payment result to CheckoutView.showPaymentResult and
 * returns Unit.
 */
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
