/*
 * Decides whether two claimed-id lists count as unchanged by delegating to equalsIgnoreOrder; the
 * presenter passes the shared INSTANCE to distinctUntilChanged on its id stream.
 */
package app.bill.claim;

import app.judo.util.AppExtensionsKt;

import io.reactivex.functions.BiPredicate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClaimedIdsEqualityComparator implements BiPredicate<List<String>, List<String>> {
   public static final ClaimedIdsEqualityComparator INSTANCE = new ClaimedIdsEqualityComparator();

   @Override
   public final boolean test(List<String> oldList, List<String> newList) {
      // Both lists must be non-null, because the Kotlin intrinsic throws on a null argument before
      // any comparison runs.
      Intrinsics.checkParameterIsNotNull(oldList, "oldList");
      Intrinsics.checkParameterIsNotNull(newList, "newList");
      return AppExtensionsKt.equalsIgnoreOrder(oldList, newList);
   }
}
