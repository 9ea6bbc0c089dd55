/*
 * Maps an item list to true when it holds at least one item.
 */
package app.bill.claim;

import app.bill.splittable.SplittableOrderItem;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HasClaimedItemsMapper implements Function<List<SplittableOrderItem>, Boolean> {
   public static final HasClaimedItemsMapper INSTANCE = new HasClaimedItemsMapper();

   @Override
   public final Boolean apply(List<SplittableOrderItem> it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // XOR with true negates isEmpty, so an empty list gives false.
      return true ^ it.isEmpty();
   }
}
