/*
 * Error consumer that drops any throwable; claimItems uses it so a failed claim is ignored.
 */
package app.bill.claim;

import io.reactivex.functions.Consumer;

public final class ThrowableIgnorer implements Consumer<Throwable> {
   public static final ThrowableIgnorer INSTANCE = new ThrowableIgnorer();

   @Override
   public final void accept(Throwable it) {
   }
}
