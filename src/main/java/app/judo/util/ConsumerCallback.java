/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: each received value is passed to
 * the function, and a null return throws.
 */
package app.judo.util;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumerCallback implements Consumer {
   public final Function1 callback;

   @Override
   public final void accept(Object t) {
      Object result = this.callback.invoke(t);
      Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
   }

   public ConsumerCallback(Function1 callback) {
      this.callback = callback;
   }
}
