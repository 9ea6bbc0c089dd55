/*
 * Orders bill items by the id of the user who claimed them, using Kotlin's compareValues, which
 * puts null first: unclaimed items come before claimed ones, e.g. null, "a", "b". Elements must be
 * SplittableOrderItem or the cast fails.
 */
package app.bill.claim;

import com.dorvono.peppersdk.model.order.OrderUser;

import app.bill.splittable.SplittableOrderItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class UserIdComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        OrderUser firstUser = ((SplittableOrderItem) first).getClaimedBy();
        String firstUserId = firstUser != null ? firstUser.getUserId() : null;

        OrderUser secondUser = ((SplittableOrderItem) second).getClaimedBy();
        return ComparisonsKt.compareValues(firstUserId, secondUser != null ? secondUser.getUserId() : null);
    }
}
