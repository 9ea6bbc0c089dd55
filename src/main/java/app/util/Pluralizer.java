/*
 * Replaces the {{s}} and {{S}} plural markers: they are removed when the count is exactly 1 and
 * become "s" or "S" otherwise. Null input yields "".
 */
package app.util;

import kotlin.text.StringsKt;

public final class Pluralizer {

  public static final Pluralizer instance = new Pluralizer();

  public static String pluralize(String pluralWord, int noQuantities) {
    String finalString = "";
    if (pluralWord != null) {
      finalString = StringsKt.replace(pluralWord, "{{s}}", noQuantities == 1 ? "" : "s", false);
      finalString = StringsKt.replace(finalString, "{{S}}", (noQuantities == 1 ? "" : "S"), false);
    }
    return finalString;
  }

  private Pluralizer() {
  }
}
