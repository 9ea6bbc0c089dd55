/*
 * A two-argument function that reports whether two bill items belong in one group by delegating to
 * hasSameFields; the fragment passes its shared INSTANCE to groupByComparator to merge equal paid
 * items.
 */
package app.bill.claim;

import app.bill.splittable.SplittableOrderItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemGroupMatcher extends Lambda<Boolean> implements Function2<SplittableOrderItem, SplittableOrderItem, Boolean> {
    public static final ItemGroupMatcher INSTANCE = new ItemGroupMatcher();

    public ItemGroupMatcher() {
        super(2);
    }

    public final boolean isSameGroup(SplittableOrderItem item1, SplittableOrderItem item2) {
        return item1.hasSameFields(item2);
    }

    @Override
    public Boolean invoke(SplittableOrderItem item1, SplittableOrderItem item2) {
        return isSameGroup(item1, item2);
    }
}
