/*
 * Adapts a Kotlin no-argument function to an RxJava Action: run invokes it and then throws if the
 * function returned null rather than a value such as Unit.
 */
package app.judo.util;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionCallback implements Action {
   public final Function0 callback;

   @Override
   public final void run() {
      Object result = this.callback.invoke();
      Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }

   public ActionCallback(Function0 callback) {
      this.callback = callback;
   }
}
