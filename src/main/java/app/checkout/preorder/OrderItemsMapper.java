/*
 * Maps each emitted list of OrderV4Item values to CheckoutOrderItem values through
 * CheckoutMappersKt.toCheckoutOrderItem. The mapping is one for one and keeps the order. The
 * presenter applies it to its order-items stream.
 */
package app.checkout.preorder;

import app.checkout.summary.CheckoutMappersKt;
import app.checkout.summary.CheckoutOrderItem;

import com.dorvono.peppersdk.model.order.OrderV4Item;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class OrderItemsMapper<T, R> implements Function<List<? extends OrderV4Item>, List<? extends CheckoutOrderItem>> {
    public static final OrderItemsMapper INSTANCE = new OrderItemsMapper();

    @Override
    public final List<CheckoutOrderItem> apply(List<? extends OrderV4Item> list) {
        // Pre-sizes the result to the list's size; collectionSizeOrDefault falls back to 10 only
        // for non-Collection iterables. An empty list gives an empty result.
        ArrayList<CheckoutOrderItem> checkoutItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<? extends OrderV4Item> iterator = list.iterator();
        while (iterator.hasNext()) {
            checkoutItems.add(CheckoutMappersKt.toCheckoutOrderItem(iterator.next()));
        }
        return checkoutItems;
    }
}
