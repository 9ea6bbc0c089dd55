/*
 * Maps a counter value to whether it is above zero, turning the in-flight request count into a
 * progress flag.
 */
package app.bill.claim;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class IsPositiveMapper implements Function<Integer, Boolean> {
   public static final IsPositiveMapper INSTANCE = new IsPositiveMapper();

   @Override
   public final Boolean apply(Integer it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      return it.compareTo(0) > 0;
   }
}
