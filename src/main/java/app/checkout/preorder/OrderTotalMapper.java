/*
 * Extracts the order's total from its OrderTotals for the presenter's order-total stream. The
 * totals object is read without a null check, so it must be present.
 */
package app.checkout.preorder;

import com.dorvono.peppersdk.model.order.OrderTotals;
import com.dorvono.peppersdk.model.order.OrderV4;

import io.reactivex.functions.Function;

public final class OrderTotalMapper<T, R> implements Function<OrderV4, Double> {
    public static final OrderTotalMapper INSTANCE = new OrderTotalMapper();

    @Override
    public final Double apply(OrderV4 orderV4) {
        OrderTotals totals = orderV4.getTotals();
        return totals.getTotal();
    }
}
