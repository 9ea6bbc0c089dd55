/*
 * Provides one shared RxJava error handler that prints any received throwable's stack trace to
 * standard error.
 */
package preferences.tip;

import io.reactivex.functions.Consumer;

public final class PrintStackTraceConsumer<T> implements Consumer<Throwable> {
   public static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer<>();

   @Override
   public final void accept(Throwable error) {
      error.printStackTrace();
   }
}
