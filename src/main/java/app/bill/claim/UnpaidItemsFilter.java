/*
 * Returns a new list holding only the items whose isPaid is false, in input order, leaving the
 * input untouched; an empty input gives an empty list. The fragment maps each observeItems
 * emission through its shared INSTANCE before pairing it with the in-progress flag.
 */
package app.bill.claim;

import app.bill.splittable.SplittableOrderItem;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UnpaidItemsFilter<T, R> implements Function<List<? extends SplittableOrderItem>, List<? extends SplittableOrderItem>> {
    public static final UnpaidItemsFilter INSTANCE = new UnpaidItemsFilter();

    @Override
    public final List<SplittableOrderItem> apply(List<? extends SplittableOrderItem> it) {
        List<SplittableOrderItem> unpaidItems = new ArrayList<>();
        Iterator<? extends SplittableOrderItem> iterator = it.iterator();

        while (iterator.hasNext()) {
            SplittableOrderItem element = iterator.next();
            if (!element.isPaid()) {
                unpaidItems.add(element);
            }
        }

        return unpaidItems;
    }
}
