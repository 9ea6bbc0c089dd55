/*
 * Maps a list of items to the sum of their prices; the presenter uses it for the claimed total.
 */
package app.bill.claim;

import app.bill.splittable.SplittableOrderItem;

import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClaimedTotalMapper implements Function<List<SplittableOrderItem>, Double> {
   public static final ClaimedTotalMapper INSTANCE = new ClaimedTotalMapper();

   @Override
   public final Double apply(List<SplittableOrderItem> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      double total = 0.0D;

      SplittableOrderItem item;
      // The addition sits in the loop's update clause, so it runs after each item is fetched; an
      // empty list returns 0.0.
      for(Iterator<SplittableOrderItem> iterator = it.iterator(); iterator.hasNext(); total += item.getPrice()) {
         item = iterator.next();
      }

      return total;
   }
}
