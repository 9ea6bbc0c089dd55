package app.util;

import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ColorUtils {

  public static final ColorUtils instance = new ColorUtils();

  /**
   * Scales the {@link Color#red(int) r}, {@link Color#green(int) g} & {@link Color#blue(int) b}
   * channels of a provided colour and maintains the original {@link Color#alpha(int) a} value.
   *
   * @param color a Color to scale.
   * @param fraction a fraction to apply to the colour.
   * @return a new Color with its r, g, and b values scaled.
   */
  public static int scaleBrightness(int color, float fraction) {
    int alpha = Color.alpha(color);
    // Each channel is scaled on its own; alpha is kept unchanged.
    int red = MathKt.roundToInt(Color.red(color) * fraction);
    int green = MathKt.roundToInt(Color.green(color) * fraction);
    int blue = MathKt.roundToInt(Color.blue(color) * fraction);
    // Only the upper bound is capped: red 200 with fraction 1.5 gives 300, stored as 255.
    int brightness_MAX = 255;
    return Color.argb(alpha, Math.min(red, brightness_MAX),
        Math.min(green, brightness_MAX), Math.min(blue, brightness_MAX));
  }

  /**
   * Use in place of Color.parseColor() to support a three-digit hex colour code.
   *
   * @param hexCode a hex colour code, in short or full form.
   * @return the parsed Color.
   */
  public static int parseHexColor(@NonNull String hexCode) {
    Intrinsics.checkNotNullParameter(hexCode, "hexCode");
    final int parsedHexCodeLength = 4;
    final int alphaStartOffset = 1;
    // A 4-character code such as "#abc" expands to "#aabbcc", with index 0 skipped as the '#'.
    // Other lengths go to Color.parseColor, which throws IllegalArgumentException on unknown
    // input.
    return hexCode.length() == parsedHexCodeLength
        ?
        Color.parseColor("#" + hexCode.charAt(alphaStartOffset) +
            hexCode.charAt(alphaStartOffset) +
            hexCode.charAt(alphaStartOffset + 1) +
            hexCode.charAt(alphaStartOffset + 1) +
            hexCode.charAt(alphaStartOffset + 2) +
            hexCode.charAt(alphaStartOffset + 2))
        :
        Color.parseColor(hexCode);
  }

  /**
   * Sets the colors alpha value depending on the provided {@code alphaPercentage}.
   *
   * @param color a Color to create with a certain alpha.
   * @param alphaPercentage a float value between 0.0 - 1.0
   * @return a Color.
   */
  public static int withAlpha(
      @ColorInt int color,
      float alphaPercentage) {
    final int maxColorValue = 255;
    // The cast truncates: 0.5 gives 127, not 128, and 1.0 gives 255.
    return androidx.core.graphics.ColorUtils.setAlphaComponent(color,
        (int) (alphaPercentage * maxColorValue));
  }

  private ColorUtils() { }
}
