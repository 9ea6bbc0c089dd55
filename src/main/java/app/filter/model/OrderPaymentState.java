/*
 * Models the outcome of paying for an order as one of three subclasses: Pending, Cancelled or
 * Paid. Each subclass carries the order id in the shared base field, and Paid also keeps the
 * payment result.
 */
package app.filter.model;

import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result of payment.
 */
public abstract class OrderPaymentState {
    public final String orderId;

    /**
     * Stores the id without a null check; each subclass constructor performs that check itself.
     */
    public OrderPaymentState(String orderId) {
        this.orderId = orderId;
    }

    public OrderPaymentState(String orderId, DefaultConstructorMarker marker) {
        this(orderId);
    }

    public static final class Pending extends OrderPaymentState {
        public Pending(String orderId) {
            super(orderId, null);
            // Throws if orderId is null, so the constructor never completes with a null id.
            Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        }
    }

    public static final class Cancelled extends OrderPaymentState {
        public Cancelled(String orderId) {
            super(orderId, null);
            Intrinsics.checkParameterIsNotNull(orderId, "orderId");
        }
    }

    public static final class Paid extends OrderPaymentState {
        public final GooglePayManager.PaymentResult payment;

        public final GooglePayManager.PaymentResult getPayment() {
            return this.payment;
        }

        public Paid(String orderId, GooglePayManager.PaymentResult payment) {
            super(orderId, null);
            Intrinsics.checkParameterIsNotNull(orderId, "orderId");
            // Both the id and the payment result must be non-null, or construction throws.
            Intrinsics.checkParameterIsNotNull(payment, "payment");
            this.payment = payment;
        }
    }
}
