/*
 * RxJava mapping function that turns an order into its list of line items after passing them
 * through OrderHelper.mergeModifierItems; OrderSummaryPresenter maps each order it emits through
 * INSTANCE.
 */
package app.order.active;

import androidx.annotation.NonNull;
import app.filter.model.OrderHelper;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import io.reactivex.functions.Function;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class OrderItemsMapper<T, R> implements Function<OrderV4, List<? extends OrderV4Item>> {
    public static final OrderItemsMapper INSTANCE = new OrderItemsMapper();

    @Override
    public final List<OrderV4Item> apply(@NonNull OrderV4 order) {
        List<OrderV4Item> orderItems = order.getOrderItems();
        // A null item list becomes an empty list, so mergeModifierItems is never given null.
        return OrderHelper.INSTANCE.mergeModifierItems(
                orderItems == null ? CollectionsKt.<OrderV4Item>emptyList() : orderItems);
    }
}
