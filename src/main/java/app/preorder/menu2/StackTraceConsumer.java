/*
 * Error handler that prints each throwable's stack trace; the presenter uses it for the
 * recent-order confirmation subscription.
 */
package app.preorder.menu2;

import io.reactivex.functions.Consumer;

public final class StackTraceConsumer<T>
  implements Consumer<Throwable>
{
  public static final StackTraceConsumer INSTANCE = new StackTraceConsumer<>();
  
  @Override
  public final void accept(Throwable throwable)
  {
    throwable.printStackTrace();
  }
}
