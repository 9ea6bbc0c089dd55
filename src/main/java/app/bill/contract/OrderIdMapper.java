/*
 * Maps an order to its id, so onRetry can combine that id with the location and the table text.
 */
package app.bill.contract;

import com.dorvono.peppersdk.model.order.OrderV4;

import io.reactivex.functions.Function;

public final class OrderIdMapper<T, R> implements Function<OrderV4, String> {
    public static final OrderIdMapper INSTANCE = new OrderIdMapper();

    @Override // io.reactivex.functions.Function
    public final String apply(OrderV4 orderV4) {
        return orderV4.getId();
    }
}
