/*
 * Enumerates pluralizable strings, each pairing a singular key, a plural key and an Android
 * plurals resource id. For every constant the plural key is the singular key with "_PLURAL"
 * appended, and each resource id comes from R.plurals.
 */
package app.placeholder;

import com.elnono.tenants.lostcoffee.R;

public enum PluralKey {
  PHYSICAL_STAMP_DIALOG_AVAILABLE_CARDS("REWARD_PHYSICAL_STAMP_BURN_MESSAGE", "REWARD_PHYSICAL_STAMP_BURN_MESSAGE_PLURAL", R.plurals.physical_stamp_dialog_available_cards),
  TAB_VIEW_GROUP_ITEM_COUNT("TAB_VIEW_GROUP_ITEM_COUNT", "TAB_VIEW_GROUP_ITEM_COUNT_PLURAL", R.plurals.items_plural),
  TIME_UNIT_DAY("TIME_UNIT_DAY", "TIME_UNIT_DAY_PLURAL", R.plurals.time_unit_day_plural),
  TIME_UNIT_HOUR("TIME_UNIT_HOUR", "TIME_UNIT_HOUR_PLURAL", R.plurals.time_unit_hour_plural),
  TIME_UNIT_MINUTE("TIME_UNIT_MINUTE", "TIME_UNIT_MINUTE_PLURAL", R.plurals.time_unit_minute_plural),
  TIME_UNIT_MONTH("TIME_UNIT_MONTH", "TIME_UNIT_MONTH_PLURAL", R.plurals.time_unit_month_plural),
  TIME_UNIT_SECOND("TIME_UNIT_SECOND", "TIME_UNIT_SECOND_PLURAL", R.plurals.time_unit_second_plural),
  TIME_UNIT_WEEK("TIME_UNIT_WEEK", "TIME_UNIT_WEEK_PLURAL", R.plurals.time_unit_week_plural),
  TIME_UNIT_YEAR("TIME_UNIT_YEAR", "TIME_UNIT_YEAR_PLURAL", R.plurals.time_unit_year_plural),
  PREORDER_RECENT_ORDER_ADD_TO_BASKET("PREORDER_RECENT_ORDER_ADD_TO_BASKET", "PREORDER_RECENT_ORDER_ADD_TO_BASKET_PLURAL", R.plurals.preorder_recent_order_add_to_basket),
  REWARD_CURRENCY_UNIT("REWARD_CURRENCY_UNIT", "REWARD_CURRENCY_UNIT_PLURAL", R.plurals.reward_currency_unit);

  /**
   * Singular key; it equals the constant name for every constant except
   * PHYSICAL_STAMP_DIALOG_AVAILABLE_CARDS, so look keys up with getKey(), not name().
   */
  public final String key;

  public final String pluralKey;

  /**
   * An R.plurals resource id compiled into this build.
   */
  public final int resourceId;

  private PluralKey(String key, String pluralKey, int resourceId) {
    this.key = key;
    this.pluralKey = pluralKey;
    this.resourceId = resourceId;
  }

  public final String getPluralKey() {
    return pluralKey;
  }

  public final String getKey() {
    return key;
  }

  public final int getResourceId() {
    return resourceId;
  }
}
