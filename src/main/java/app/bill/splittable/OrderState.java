/*
 * Models an order at one of three stages (pending, submitted or paid) as final subclasses that
 * each wrap an OrderV4; only the paid stage also carries a GooglePayManager.PaymentResult.
 */
package app.bill.splittable;

import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.dorvono.peppersdk.model.order.OrderV4;

/**
 * Represents the current state of an order.
 */
public abstract class OrderState {

    public final OrderV4 order;

    public OrderState(OrderV4 order) {
        this.order = order;
    }

    public final OrderV4 getOrder() {
        return order;
    }

    /**
     * Adds no fields, so a pending state can be told apart from a submitted one only by its class.
     */
    public static final class PendingOrderState extends OrderState {

        public PendingOrderState(OrderV4 order) {
            super(order);
        }
    }

    public static final class SubmittedOrderState extends OrderState {

        public SubmittedOrderState(OrderV4 order) {
            super(order);
        }
    }

    /**
     * State that carries the payment made for the order.
     */
    public static final class PaidOrderState extends OrderState {

        /**
         * Set once in the constructor and returned unchanged by getPayment.
         */
        public final GooglePayManager.PaymentResult payment;

        public PaidOrderState(OrderV4 order, GooglePayManager.PaymentResult payment) {
            super(order);
            this.payment = payment;
        }

        public final GooglePayManager.PaymentResult getPayment() {
            return payment;
        }
    }

}
