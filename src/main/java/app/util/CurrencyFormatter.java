package app.util;

import android.content.res.Resources;
import androidx.annotation.NonNull;

import com.elnono.tenants.lostcoffee.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class CurrencyFormatter {

  public static final CurrencyFormatter instance = new CurrencyFormatter();
  /**
   * One shared format. Each call overwrites its currency and fraction digits, so settings carry
   * over from the previous call.
   */
  public final static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

  static {
    // HALF_EVEN with 0 fraction digits formats 2.5 as 2 and 3.5 as 4.
    currencyFormat.setRoundingMode(RoundingMode.HALF_EVEN);
  }

  /**
   * Get the symbol of the default currency, whose code is defined in string.xml with the attribute
   * region_currencyCode.
   *
   * @param resources resources used to get the default
   * @return the currency symbol.
   */
  @NonNull
  public static String getDefaultCurrencyCode(@NonNull Resources resources) {
    Intrinsics.checkNotNullParameter(resources, "resources");
    // Returns the symbol for the configured code, not the code itself.
    String defaultCurrencyCode = resources.getString(R.string.region_currencyCode);
    return getCurrencySymbol(defaultCurrencyCode);
  }

  /**
   * Get the currency symbol associated with the provided currency code. For example, GBP would
   * return £.
   *
   * @param currencyCode to acquire the symbol for.
   * @return the currency symbol associated with the currency code.
   */
  public static String getCurrencySymbol(final String currencyCode) {
    // Currency.getInstance throws IllegalArgumentException for an unknown code. The symbol depends
    // on the default locale.
    return Currency.getInstance(currencyCode).getSymbol(Locale.getDefault());
  }

  /**
   * Formats the provided double into localised currency, rounded to the nearest integer.
   *
   * @param resources used to acquire the region_currencyCode.
   * @param amount float amount to format into the currency.
   * @return the formatted amount.
   */
  public static String formatAmount(@NonNull Resources resources, double amount) {
    Intrinsics.checkNotNullParameter(resources, "resources");
    String defaultCurrencyCode = resources.getString(R.string.region_currencyCode);
    return CurrencyFormatter.formatAmountForCode(defaultCurrencyCode, amount);
  }

  /**
   * Formats the provided currency code and float into localised currency, rounded to the
   * nearest integer.
   *
   * @param currencyCode used to determine the country formatting.
   * @param amount float amount to format into the currency.
   * @return the formatted amount.
   */
  public static String formatAmountForCode(@NonNull String currencyCode, double amount) {
    Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
    // Despite the name, this is the fraction digit count. 0 means whole units, e.g. 12.5 becomes
    // 12.
    final int INTEGER_DIGITS = 0;
    return instance.formatWithFractionDigits(currencyCode, amount, INTEGER_DIGITS);
  }

  /**
   * Formats the provided double into localised currency with cents, rounded to two decimal places.
   *
   * @param resources used to acquire the region_currencyCode.
   * @param amount float amount to format into the currency.
   * @return the formatted amount.
   */
  public static String formatAmountWithCents(@NonNull Resources resources, double amount) {
    Intrinsics.checkNotNullParameter(resources, "resources");
    String defaultCurrencyCode = resources.getString(R.string.region_currencyCode);
    return CurrencyFormatter.formatAmountForCodeWithCents(defaultCurrencyCode, amount);
  }

  /**
   * Formats the provided currency code and float into localised currency with cents, rounded to
   * two decimal places.
   *
   * @param currencyCode used to determine the country formatting.
   * @param amount float amount to format into the currency.
   * @return the formatted amount.
   */
  public static String formatAmountForCodeWithCents(@NonNull String currencyCode, double amount) {
    Intrinsics.checkNotNullParameter(currencyCode, "currencyCode");
    final int INTEGER_DIGITS = 2;
    return instance.formatWithFractionDigits(currencyCode, amount, INTEGER_DIGITS);
  }

  private CurrencyFormatter() {}

  public final String formatWithFractionDigits(String currencyCode, double amount,
      int fractionDigits) {
    NumberFormat format = currencyFormat;
    Intrinsics.checkNotNullExpressionValue(format, "format");
    format.setCurrency(Currency.getInstance(currencyCode));

    Intrinsics.checkNotNullExpressionValue(format, "format");
    // Order matters: lowering the maximum below the minimum also lowers the minimum, so 0 yields
    // no fraction. Setting the minimum last would raise the maximum back to 2.
    format.setMinimumFractionDigits(2);

    Intrinsics.checkNotNullExpressionValue(format, "format");
    format.setMaximumFractionDigits(fractionDigits);

    return format.format(amount);
  }

}
