/*
 * Adds to the base checkout view a callback that shows an order's payment result.
 */
package app.bill.checkout.presenter;

import app.bill.splittable.OrderState;

public interface CheckoutView extends checkout.presenter.CheckoutView {
  void showPaymentResult(OrderState splittableBillOrder);
}
