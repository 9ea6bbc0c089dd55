/*
 * Adapts a Kotlin no-argument function to a Runnable: run invokes it and throws if it returns null
 * rather than a value such as Unit.
 */
package app.judo.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableCallback implements Runnable {
   public final Function0 callback;

   @Override
   public final void run() {
      Object result = this.callback.invoke();
      Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }

   public RunnableCallback(Function0 callback) {
      this.callback = callback;
   }
}
