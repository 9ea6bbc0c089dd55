package app.placeholder;

import com.elnono.tenants.lostcoffee.R;

/**
 * Each constant ties a localization key from the backend to an Android string resource id, as
 * PluralKey does for plurals: LocalizationStorage keeps the texts of these keys only.
 */
public enum StringKey {
  APP_NAME("APP_NAME", R.string.app_name),
  MENU_HISTORY("MENU_HISTORY", R.string.menu_history),
  MENU_PAYMENTS("MENU_PAYMENTS", R.string.menu_payments),
  MENU_USER_DETAILS("MENU_USER_DETAILS", R.string.menu_user_details),
  MENU_PREFERENCES("MENU_PREFERENCES", R.string.menu_preferences),
  ABOUT_SCREEN_TITLE("ABOUT_SCREEN_TITLE", R.string.about_screen_title),
  ACCOUNT_SCREEN_TITLE("ACCOUNT_SCREEN_TITLE", R.string.account_screen_title);

  public final String key;

  public final int resourceId;

  private StringKey(String key, int resourceId) {
    this.key = key;
    this.resourceId = resourceId;
  }

  public final String getKey() {
    return key;
  }

  public final int getResourceId() {
    return resourceId;
  }
}
