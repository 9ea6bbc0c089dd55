/*
 * Error consumer that discards any throwable, so a failed confirmSplit is dropped silently.
 */
package app.bill.claim;

import io.reactivex.functions.Consumer;

public final class ErrorSwallower implements Consumer<Throwable> {
   public static final ErrorSwallower INSTANCE = new ErrorSwallower();

   @Override
   public final void accept(Throwable it) {
   }
}
