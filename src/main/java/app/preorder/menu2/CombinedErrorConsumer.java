/*
 * Error handler for RxJava subscriptions that prints the stack trace of each throwable it receives
 * and does nothing else, shared through one stateless instance.
 */
package app.preorder.menu2;

import io.reactivex.functions.Consumer;

public final class CombinedErrorConsumer<T>
  implements Consumer<Throwable>
{
  public static final CombinedErrorConsumer INSTANCE = new CombinedErrorConsumer<>();
  
  @Override
  public final void accept(Throwable throwable)
  {
    throwable.printStackTrace();
  }
}
