/*
 * Fills award display strings by substituting the {{available}}, {{current}} and {{currency}}
 * placeholders with counts read from an Award, and exposes stamp-card figures that are zero for
 * other award types. Subtitle text from the award's Visualisation is split on commas by
 * formatCommaList, and each piece goes through formatPlaceholders, which also applies Pluralizer
 * to the {{s}} markers. The WithoutAward variants pass a null award, so every count becomes 0. A
 * missing Visualisation gives null instead of a string.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.AppResources;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.awards.Visualisation;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Helper class for formatting Award.
 */
public final class AwardTextFormatter {

  public static final AwardTextFormatter instance = new AwardTextFormatter();

  /**
   * Applies the points change to the specified award.
   *
   * @param update contains the up to date information
   */
  public final void applyPointsUpdate(@NonNull Award receiver, @NonNull Award update) {
    Intrinsics.checkNotNullParameter(receiver, "original");
    Intrinsics.checkNotNullParameter(update, "update");
    // Only the points value of update is carried over to the receiver.
    receiver.applyPointsChange(update.getPoints());
  }

  /**
   * Format the comma delimited string by replacing placeholders with the actual values.
   *
   * @param receiver replaces the available and current placeholders.
   * @param text string comma delimited containing the placeholder.
   * @return comma delimited string formatted with the appropriate values.
   */
  @NonNull
  public final String formatCommaList(Award receiver, String text, AppResources appResources) {
    // Each comma-separated piece is formatted on its own and rejoined with commas, and the -1
    // limit keeps every piece. For example, "{{available}} stamp{{s}},{{current}} left" with 3
    // complete units and progress 4 gives "3 stamps,4 left". A blank piece becomes empty, so "a,
    // ,b" gives "a,,b".
    return text != null
        ? CollectionsKt.joinToString(StringsKt.split(text,
        new String[]{","}, false, 0), ",", "", "", -1,
        "...", new Function1<String, CharSequence>() {
          @NonNull
          @Override
          public final CharSequence invoke(@NonNull String it) {
            return formatPlaceholders(receiver, it, appResources);
          }
        })
        : "";
  }

  /**
   * Format the string by replacing placeholders with the actual values.
   *
   * @param receiver replaces the available and current placeholders.
   * @param text string containing the placeholder.
   * @return the string formatted with the appropriate values.
   */
  @NonNull
  public final String formatPlaceholders(Award receiver, String text, AppResources appResources) {
    // A null or blank piece returns "" before any placeholder is read.
    if (text == null || StringsKt.isBlank(text)) {
      return "";
    }

    // Because of the else-if, a piece holding both placeholders only has {{available}} replaced,
    // and {{current}} stays literal.
    if (StringsKt.contains(text, "{{available}}", false)) {
      // A null award counts as 0, so the plural markers become "s" (0 is not 1).
      int available = receiver != null ? receiver.getCompleteUnitsCount() : 0;
      // Pluralization runs before the number is substituted, using the same count.
      String result = Pluralizer
          .pluralize(text, available);
      text = StringsKt.replace(result,
          "{{available}}", String.valueOf(available), false);
    } else if (StringsKt.contains(text, "{{current}}", false)) {
      int progressOnIncompleteUnit = receiver != null ? receiver.getProgressOnIncompleteUnit() : 0;
      String result = Pluralizer
          .pluralize(text, progressOnIncompleteUnit);
      text = StringsKt.replace(result,
          "{{current}}", String.valueOf(progressOnIncompleteUnit), false);
    }
    String finalText = text;
    // Currency is handled separately, so it can appear alongside either count placeholder.
    if (StringsKt.contains(finalText, "{{currency}}", false)) {
      String currencyString = CurrencyFormatter
          .formatAmountWithCents(appResources,
              (receiver != null ? receiver.getCompleteUnitsCount() : 0) / 100d);
      finalText = StringsKt.replace(finalText, "{{currency}}",
          currencyString, false);
    }
    return finalText;
  }

  public final int getStampAvailable(Award receiver) {
    Intrinsics.checkNotNullParameter(receiver, "award");
    // The double from getAvailable is truncated toward zero, so 2.9 becomes 2.
    return receiver.getAwardType() == Award.AwardType.STAMP_CARD ? Double.valueOf(receiver.getAvailable()).intValue() : 0;
  }

  public final int getStampRedemption(Award receiver) {
    Intrinsics.checkNotNullParameter(receiver, "award");
    return receiver.getAwardType() == Award.AwardType.STAMP_CARD ? receiver.getRedemption() : 0;
  }

  public final int getStampPointsRemainder(Award receiver) {
    Intrinsics.checkNotNullParameter(receiver, "award");
    if (receiver.getAwardType() != Award.AwardType.STAMP_CARD) {
      return 0;
    }
    int redemption = receiver.getRedemption();
    // The remainder of available points after whole redemptions, such as 23 % 10 = 3. A redemption
    // of 0 throws ArithmeticException.
    return receiver.getPointsAvailable() % redemption;
  }

  public final String formatSubtitle(@NonNull Award receiver, @NonNull AppResources appResources) {
    Intrinsics.checkNotNullParameter(receiver, "award");
    Intrinsics.checkNotNullParameter(appResources, "resourceManager");
    Visualisation visualisation = receiver.getVisualisation();
    // The result is null when there is no Visualisation, even though no @Nullable is declared
    // here.
    String finalVisualizationText = visualisation != null ? formatCommaList(receiver, visualisation.getSubtitleText(), appResources) : null;
    return finalVisualizationText;
  }

  @Nullable
  public final String formatSubtitleWithoutAward(@NonNull Award receiver, @NonNull AppResources appResources) {
    Intrinsics.checkNotNullParameter(receiver, "award");
    Intrinsics.checkNotNullParameter(appResources, "resourceManager");
    Visualisation visualisation = receiver.getVisualisation();
    // Passing null instead of the award makes every placeholder count 0.
    String finalVisualizationText = visualisation != null ? formatCommaList(null, visualisation.getSubtitleText(), appResources) : null;
    return finalVisualizationText;
  }

  @Nullable
  public final String formatSubtitleTwo(@NonNull Award receiver, @NonNull AppResources appResources) {
    Intrinsics.checkNotNullParameter(receiver, "award");
    Intrinsics.checkNotNullParameter(appResources, "resourceManager");
    Visualisation visualisation = receiver.getVisualisation();
    String finalVisualizationText = visualisation != null ? formatCommaList(receiver, visualisation.getSubtitleTwoText(), appResources) : null;
    return finalVisualizationText;
  }

  @Nullable
  public final String formatSubtitleTwoWithoutAward(@NonNull Award receiver, @NonNull AppResources appResources) {
    Intrinsics.checkNotNullParameter(receiver, "award");
    Intrinsics.checkNotNullParameter(appResources, "resourceManager");
    Visualisation visualisation = receiver.getVisualisation();
    String finalVisualizationText = visualisation != null ? formatCommaList(null, visualisation.getSubtitleTwoText(), appResources) : null;
    return finalVisualizationText;
  }
}
