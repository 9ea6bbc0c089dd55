/*
 * Formats a single byte as two lowercase hex digits; INSTANCE is the shared Function1 that
 * sha512Hex passes to joinToString.
 */
package app.judo.util;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

public final class ByteToHexFormatter extends Lambda implements Function1 {
   public static final app.judo.util.ByteToHexFormatter INSTANCE = new app.judo.util.ByteToHexFormatter();

   @NotNull
   public final CharSequence toHex(byte it) {
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      // For a negative Byte, %02x prints its unsigned value, so -1 gives "ff" and 10 gives "0a".
      String hex = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(it)}, 1));
      Intrinsics.checkNotNullExpressionValue(hex, "java.lang.String.format(format, *args)");
      return hex;
   }

   public ByteToHexFormatter() {
      super(1);
   }

   @Override
   public Object invoke(Object p1) {
      return this.toHex(((Number)p1).byteValue());
   }
}
