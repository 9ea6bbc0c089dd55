/*
 * Completion action that does nothing, for subscriptions that need only the request's side effect.
 */
package app.bill.claim;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {
   public static final NoOpAction INSTANCE = new NoOpAction();

   @Override
   public final void run() {
   }
}
