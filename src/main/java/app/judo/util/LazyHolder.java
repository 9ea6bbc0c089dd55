/*
 * Wraps a provider in a Kotlin Lazy, so the value is computed on the first getValue or get call
 * and then reused; get only forwards to getValue.
 */
package app.judo.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LazyHolder<T> {
   public final Lazy lazy;

   public final T getValue() {
      return (T) this.lazy.getValue();
   }

   public final T get() {
      return this.getValue();
   }

   public LazyHolder(@NotNull Function0<? extends T> provider) {
      Intrinsics.checkNotNullParameter(provider, "provider");
      this.lazy = LazyKt.lazy(provider);
   }
}
