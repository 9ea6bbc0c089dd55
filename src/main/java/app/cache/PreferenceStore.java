/*
 * Stores app session state in one SharedPreferences instance. Flags and strings are saved as they
 * are, while model objects and lists are turned into Gson JSON under fixed keys and parsed back on
 * read. Most setters hand their write to CollectionUtils.runOnMainThread, but every getter reads
 * prefs directly. A read made right after such a setter can therefore depend on when that helper
 * runs the write. putValue, getObject and getParsedObject form the shared JSON path, and a null
 * value deletes the key. clearSession wipes the store but carries over onboarding, tutorial,
 * favourite locations, phone and email.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.settings.TenantSettings;
import com.dorvono.peppersdk.model.users.User;

import com.google.gson.reflect.TypeToken;
import app.pepper.events.menu.PaymentMethod;
import app.pepper.events.menu.LocationItem;
import app.filter.model.SelectedFilter;
import app.util.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreferenceStore {

  /**
   * These strings are the names used on disk. Renaming one makes data already saved under the old
   * name unreachable.
   */
  private static final String KEY_STORED_BIRTHDATE_DIALOG = "birthdateDialog";
  private static final String KEY_TENANT_ID = "pepper_tenant_id";
  private static final String KEY_LOGGED_IN = "pepper_logged_in";
  private static final String KEY_ONBOARDING = "onboarding";
  private static final String DEVICE_ID ="device_id";
  private static final String KEY_TOKEN = "pepper_token";
  private static final String KEY_REF_CODE = "pepper_ref_code";
  private static final String KEY_PREFERRED_PAYMENT_METHOD = "preferred_payment_method";
  private static final String KEY_TUTORIAL = "tutorial";
  private static final String KEY_FAV_LOCATIONS = "pepper_fav_locations_records";
  private static final String KEY_LOCATIONS_SHORT = "pepper_short_debug_loc";
  private static final String KEY_LOCATIONS_LONG = "pepper_long_debug_loc";
  private static final String KEY_SELECTED_FILTERS_V2 = "selected_menu_filters_oc2";
  private static final String KEY_PAYMENT_METHOD_OBJECT = "pepper_payment_method_object";
  private static final String KEY_IS_FACEBOOK_USER = "pepper_is_facebook_user";
  private static final String KEY_USER_OBJECT = "pepper_user_object";
  private static final String KEY_USERID = "pepper_userid";
  private static final String KEY_STORED_BURNING_MODE_SHOWED = "physical_stamps_burning_mode_showed";
  private static final String KEY_STORED_BURNING_MODE_STAMPED = "physical_stamps_burning_mode_stamped";
  private static final String KEY_STORED_EARNING_MODE_STAMPED = "physical_stamps_earning_mode_stamped";
  private static final String KEY_CHECKIN = "currentCheckin";
  private static final String KEY_CURRENT_PRE_ORDER_V2 = "current_pre_order_oc2";
  private static final String KEY_CURRENT_OTT_ORDER = "current_ott_oc2";
  private static final String KEY_ORDER_ID = "orderId";
  private static final String KEY_ORDER_LOCATION = "orderLocation";
  private static final String KEY_STORED_TAB = "current_tab";
  private static final String KEY_STORED_TIMESTAMP = "tab_stored_timestamp";
  private static final String KEY_STORED_USER_EMAIL = "stored_user_email";
  private static final String KEY_STORED_USER_PHONE = "stored_user_phone";
  private static final String KEY_STORED_GCM_REGISTRATION_TOKEN = "gcmToken";
  private static final String KEY_TENANT_SETTINGS = "tenant_settings";


  public final SharedPreferences prefs;
  public final Gson gson;

  public PreferenceStore(SharedPreferences prefs, Gson gson) {
    this.prefs = prefs;
    this.gson = gson;
  }

  /**
   * Returns null both when nothing is saved and when the saved JSON fails to parse, because
   * getObject swallows the parse error.
   */
  public TenantSettings getTenantSettings() {
    return getObject(KEY_TENANT_SETTINGS, TenantSettings.class);
  }

  public void setTenantSettings(TenantSettings value) {
    putValue(KEY_TENANT_SETTINGS, value);
  }


  public String getToken() {
    return prefs.getString(KEY_TOKEN, null);
  }

  public boolean isTutorialShown() {
    return prefs.getBoolean(KEY_TUTORIAL, false);
  }

  public User getUser() {
    return getObject(KEY_USER_OBJECT, User.class);
  }

  /**
   * Besides the JSON user object, phone and email are copied to their own keys so that
   * clearSession can keep them. setUser(null) removes the object but leaves those copies in place.
   */
  public void setUser(User value) {
    putValue(KEY_USER_OBJECT, value);
    if (value != null) {
      setUserPhone(value.getPhoneNumber());
      setUserEmail(value.getEmail());
    }
  }


  public String getUserId() {
    return prefs.getString(KEY_USERID, null);
  }

  public boolean isBurningModeShowed() {
    return prefs.getBoolean(KEY_STORED_BURNING_MODE_SHOWED, false);
  }

  public boolean isBurningModeStamped() {
    return prefs.getBoolean(KEY_STORED_BURNING_MODE_STAMPED, false);
  }


  public boolean isEarningModeStamped() {
    return prefs.getBoolean(KEY_STORED_EARNING_MODE_STAMPED, false);
  }

  /**
   * These has* checks look only at whether the key exists. They can return true while the matching
   * getter returns null because the stored JSON no longer parses.
   */
  public boolean hasCheckin() {
    return prefs.contains(KEY_CHECKIN);
  }

  public boolean hasPreOrder() {
    return prefs.contains(KEY_CURRENT_PRE_ORDER_V2);
  }

  public boolean hasOttOrder() {
    return prefs.contains(KEY_CURRENT_OTT_ORDER);
  }

  public boolean hasCurrentTab() {
    return prefs.contains(KEY_STORED_TAB);
  }

  /**
   * Removal is deferred through runOnMainThread. The private clearRefCode does the actual remove.
   */
  public void clearRefCodeAsync() {
    CollectionUtils.runOnMainThread(this::clearRefCode);
  }

  public void clearBirthdateDialog(){
    CollectionUtils.runOnMainThread(this::removeBirthdateDialog);
  }

  public void setBurningModeShowed(boolean value) {
    CollectionUtils.runOnMainThread(() -> writeBurningModeShowed(value));
  }

  public void setBurningModeStamped(boolean value) {
    CollectionUtils.runOnMainThread(() -> writeBurningModeStamped(value));
  }


  public void setEarningModeStamped(boolean value) {
    CollectionUtils.runOnMainThread(() -> writeEarningModeStamped(value));
  }

  public void setCheckin(Checkin value) {
    putValue(KEY_CHECKIN, value);
  }

  public void setOttOrder(OrderV4 value) {
    putValue(KEY_CURRENT_OTT_ORDER, value);
  }
  public void setOrderId(String value) {
    CollectionUtils.runOnMainThread(() -> writeOrderId(value));
  }

  public void clearOrderId() {
    CollectionUtils.runOnMainThread(this::removeOrderId);
  }

  /**
   * putValue treats null as a request to remove the key, so this deletes the saved location.
   */
  public void clearOrderLocation() {
    putValue(KEY_ORDER_LOCATION, null);
  }

  public void setOrderLocation(Location value) {
    putValue(KEY_ORDER_LOCATION, value);
  }

  public void setPreOrder(OrderV4 value) {
    putValue(KEY_CURRENT_PRE_ORDER_V2, value);
  }

  /**
   * Unlike putValue, this calls remove and apply directly on the caller's thread, without
   * runOnMainThread.
   */
  public void clearOttOrder() {
    prefs.edit().remove(KEY_CURRENT_OTT_ORDER).apply();
  }

  public void clearPreOrder() {
    prefs.edit().remove(KEY_CURRENT_PRE_ORDER_V2).apply();
  }

  /**
   * The tab and its timestamp are kept in step. A non-null tab records the current time. A null
   * tab removes both the tab JSON and the timestamp key.
   */
  public void setCurrentTab(OrderV4 value) {
    putValue(KEY_STORED_TAB, value);
    if (value != null) {
      saveTabTimestamp();
    } else {
      clearTab();
    }
  }

  /**
   * On logout the whole session is cleared. Whether the deferred write of false lands before or
   * after the clear, isLoggedIn still ends up false, because a missing key defaults to false.
   */
  public void setLoggedIn(boolean value){
    CollectionUtils.runOnMainThread(() -> writeLoggedIn(value));
    if (!value) clearSession();
  }

  @SuppressLint("ApplySharedPref")
  public void clearSession() {
    // The values to keep are read before the clear. Reading them afterwards would give only
    // defaults.
    boolean tutorialShown = isTutorialShown();
    boolean onboarding = isOnboarding();
    String userEmail = getUserEmail();
    String userPhone = getUserPhone();
    List<LocationItem> favourites = getFavLocations();

    // commit is used instead of apply so that the clear finishes before the restoring setters
    // below queue their writes.
    prefs.edit().clear().commit();

    // The restores go through the deferred setters, so right after clearSession returns these keys
    // may still read as their defaults.
    setOnboardingDone(onboarding);
    setTutorialShown2(tutorialShown);
    // favourites is never null here because getFavLocations replaces null with an empty list. An
    // empty favourites list is therefore stored as an empty JSON array rather than removed.
    setFavLocations(favourites);
    setUserPhone(userPhone);
    setUserEmail(userEmail);
  }

  public void clearTab() {
    CollectionUtils.runOnMainThread(this::removeTabTimestamp);
  }


  public Checkin getCheckin() {
    return getObject(KEY_CHECKIN, Checkin.class);
  }


  public OrderV4 getOttOrder() {
    return getObject(KEY_CURRENT_OTT_ORDER, OrderV4.class);
  }

  public String getOrderId() {
    return prefs.getString(KEY_ORDER_ID, null);
  }

  public Location getOrderLocation() {
    return getObject(KEY_ORDER_LOCATION, Location.class);
  }

  public OrderV4 getPreOrder() {
    return getObject(KEY_CURRENT_PRE_ORDER_V2, OrderV4.class);
  }


  public OrderV4 getCurrentTab() {
    return getObject(KEY_STORED_TAB, OrderV4.class);
  }

  public @Deprecated String getDeviceId() {
    return prefs.getString(DEVICE_ID, null);
  }


  public Card getPaymentMethod() {
    return getObject(KEY_PAYMENT_METHOD_OBJECT, Card.class);
  }

  public void setFavLocations(List<LocationItem> locations) {
      putValue(KEY_FAV_LOCATIONS, locations);
  }

  /**
   * This is the only list getter that never returns null. A missing or unparsable value becomes a
   * new empty list.
   */
  public List<LocationItem> getFavLocations() {
    List<LocationItem> res = getParsedObject(KEY_FAV_LOCATIONS, new TypeToken<List<LocationItem>>() {
    }.getType());
    return res == null ? new ArrayList<>() : res;
  }

  public void setFcmToken(String token) {
    CollectionUtils.runOnMainThread(() -> writeGcmToken(token));
  }

  private void clearRefCode() {
    prefs.edit().remove(KEY_REF_CODE).apply();
  }


  public void setFacebookUser(boolean value) {
    CollectionUtils.runOnMainThread(() -> writeFacebookUser(value));
  }

  public String getFcmToken() {
    return prefs.getString(KEY_STORED_GCM_REGISTRATION_TOKEN, null);
  }

  public void saveTabTimestamp() {
    CollectionUtils.runOnMainThread(() -> writeTabTimestamp());
  }

  public void setShortDebugLocations(LocationsSummaryResponse response) {
    // Each LocationSummary is converted with LocationItem.from before being serialized. Debug
    // lists store LocationItem, not the raw response.
    putValue(KEY_LOCATIONS_SHORT, CollectionUtils.mapList(response.getLocations(), LocationItem::from));
  }

  public List<LocationItem> getShortDebugLocations() {
    // This may return null when nothing is saved. Callers must check, unlike with getFavLocations.
    return getParsedObject(KEY_LOCATIONS_SHORT, new TypeToken<List<LocationItem>>() {
    }.getType());
  }

  public void setLongDebugLocations(LocationsSummaryResponse response) {
    putValue(KEY_LOCATIONS_LONG, CollectionUtils.mapList(response.getLocations(), LocationItem::from));
  }

  public List<LocationItem> getLongDebugLocations() {
    return getParsedObject(KEY_LOCATIONS_LONG, new TypeToken<List<LocationItem>>() {
    }.getType());
  }

  public void setMenuFilters(List<SelectedFilter> filters) {
    putValue(KEY_SELECTED_FILTERS_V2, filters);
  }

  public List<SelectedFilter> getMenuFilters() {
    return getParsedObject(KEY_SELECTED_FILTERS_V2, new TypeToken<List<SelectedFilter>>() {
    }.getType());
  }

  public void setPaymentMethod(Card awaitingCard) {
    putValue(KEY_PAYMENT_METHOD_OBJECT, awaitingCard);
  }

  /**
   * Rebuilds the stored favourites from the user's favourite location ids, matched against the
   * given summaries. It does nothing when logged out.
   */
  public void updateFavLocations(List<LocationSummary> locations) {
    if (!isLoggedIn()) return;
    User user = getUser();

    List<String> favouriteLocations;
    if (user != null) {
      favouriteLocations = user.getFavouriteLocations();
    } else {
      // no user
      favouriteLocations = Collections.emptyList();
    }
    // Returning here keeps the previously stored favourites rather than clearing them.
    if (favouriteLocations == null || favouriteLocations.isEmpty()) return;

    List<LocationItem> favLocations = new ArrayList<>();
    // The order follows the user's id list, and ids missing from locations are dropped. For
    // example, ids [a, b, c] with locations holding only c and a store [a, c].
    for (String favouriteLoc : favouriteLocations) {
      LocationSummary found = CollectionUtils.findFirst(locations, loc -> TextUtils.equals(loc.getId(), favouriteLoc));
      if (found != null) {
        LocationItem item = LocationItem.from(found);
        favLocations.add(item);
      }
    }
    setFavLocations(favLocations);
  }

  public boolean isOnboarding() {
    return prefs.getBoolean(KEY_ONBOARDING, false);
  }

  /**
   * Returns null when no method has been saved. Otherwise the result is whatever
   * PaymentMethod.fromValue maps the stored string to.
   */
  public PaymentMethod getPreferredPaymentMethod() {
    String preferredMethod = prefs.getString(KEY_PREFERRED_PAYMENT_METHOD, null);
    return preferredMethod != null ? PaymentMethod.fromValue(preferredMethod) : null;
  }

  public String getRefCode() {
    return prefs.getString(KEY_REF_CODE, "");
  }

  /**
   * Returns null when the key is absent or when Gson throws while parsing. Any parse exception is
   * discarded, so corrupt data looks the same as no data.
   */
  public final <T> T getObject(String storeKey, Class<T> clss) {
    String value = prefs.getString(storeKey, null);
    if (value == null) return null;

    T res = null;
    try {
      res = gson.fromJson(value, clss);
    } catch (Exception e) {
    }
    return res;
  }

  /**
   * Used for generic types such as List<LocationItem>. A TypeToken Type keeps the element type,
   * which a plain Class would lose to erasure. It handles null and parse errors the same way as
   * getObject.
   */
  public final <T> T getParsedObject(String storeKey, Type type) {
    String value = prefs.getString(storeKey, null);
    if (value == null) return null;

    T res = null;
    try {
      res = gson.fromJson(value, type);
    } catch (Exception e) {
    }
    return res;
  }

  public boolean isLoggedIn() {
    return prefs.getBoolean(KEY_LOGGED_IN, false);
  }

  /**
   * This is the deferred, public form of the private setTutorialShown. setToken2 and setUserId2
   * follow the same pattern.
   */
  public void setTutorialShown2(boolean value) {
    CollectionUtils.runOnMainThread(() -> setTutorialShown(value));
  }

  public void setToken2(String token) {
    CollectionUtils.runOnMainThread(() -> setToken(token));
  }

  public String getUserEmail() {
    return prefs.getString(KEY_STORED_USER_EMAIL, null);
  }


  public String getUserPhone() {
    return prefs.getString(KEY_STORED_USER_PHONE, null);
  }

  public final void setUserEmail(final String email) {
    CollectionUtils.runOnMainThread(() -> writeUserEmail(email));
  }

  public final void setUserPhone(final String phone) {
    CollectionUtils.runOnMainThread(() -> writeUserPhone(phone));
  }

  public boolean isFacebookUser() {
    return prefs.getBoolean(KEY_IS_FACEBOOK_USER, false);
  }

  public void setTenantIdAsync(String tenantId) {
    CollectionUtils.runOnMainThread(() -> setTenantId(tenantId));
  }

  public void setOnboardingDone(boolean onboarding) {
    CollectionUtils.runOnMainThread(() -> writeOnboarding(onboarding));
  }

  public void setUserId2(String userId) {
    CollectionUtils.runOnMainThread(() -> setUserId(userId));
  }

  public void setPreferredPaymentMethod(PaymentMethod method) {
    CollectionUtils.runOnMainThread(() -> writePreferredPaymentMethod(method));
  }

  public void setRefCode(String refCode) {
    CollectionUtils.runOnMainThread(() -> writeRefCode(refCode));
  }

  private void writeOnboarding(boolean onboarding) {
    prefs.edit().putBoolean(KEY_ONBOARDING, onboarding).apply();
  }

  private void writeRefCode(String refCode) {
    prefs.edit().putString(KEY_REF_CODE, refCode).apply();
  }

  private void removeOrderId() {
    prefs.edit().remove(KEY_ORDER_ID).apply();
  }

  private void writeUserPhone(String phone) {
    prefs.edit().putString(KEY_STORED_USER_PHONE, phone).apply();
  }

  private void removeTabTimestamp() {
    prefs.edit().remove(KEY_STORED_TIMESTAMP).apply();
  }

  private void setUserId(String userId) {
    prefs.edit().putString(KEY_USERID, userId).apply();
  }

  private void writePreferredPaymentMethod(PaymentMethod method) {
    // Stores the enum's string value. A null method removes the key, so getPreferredPaymentMethod
    // then returns null.
    if (method != null) {
      prefs.edit().putString(KEY_PREFERRED_PAYMENT_METHOD, method.getValue()).apply();
    } else {
      prefs.edit().remove(KEY_PREFERRED_PAYMENT_METHOD).apply();
    }
  }

  private void removeBirthdateDialog() {
    prefs.edit().remove(KEY_STORED_BIRTHDATE_DIALOG).apply();
  }

  private void setTutorialShown(final boolean tutorialShown) {
    prefs.edit().putBoolean(KEY_TUTORIAL, tutorialShown).apply();
  }

  private void setToken(String tokenValue) {
    prefs
        .edit()
        .putString(KEY_TOKEN, tokenValue)
        .apply();
  }

  private void writeUserEmail(String email) {
    prefs.edit().putString(KEY_STORED_USER_EMAIL, email).apply();
  }

  private void setTenantId(String tenantIdValue) {
    prefs.edit().putString(KEY_TENANT_ID, tenantIdValue).apply();
  }


  private void writeBurningModeStamped(boolean value) {
    prefs.edit().putBoolean(KEY_STORED_BURNING_MODE_STAMPED, value).apply();
  }

  private void writeEarningModeStamped(boolean value) {
    prefs.edit().putBoolean(KEY_STORED_EARNING_MODE_STAMPED, value).apply();
  }

  private void writeBurningModeShowed(boolean value) {
    prefs.edit().putBoolean(KEY_STORED_BURNING_MODE_SHOWED, value).apply();
  }

  private void writeFacebookUser(boolean value) {
    prefs.edit().putBoolean(KEY_IS_FACEBOOK_USER, value).apply();
  }

  private void writeGcmToken(String token) {
    prefs
        .edit()
        .putString(KEY_STORED_GCM_REGISTRATION_TOKEN, token)
        .apply();
  }

  private void writeTabTimestamp() {
    // Stores wall-clock milliseconds since the epoch at the moment the deferred write runs, not
    // when saveTabTimestamp was called.
    prefs.edit().putLong(KEY_STORED_TIMESTAMP, System.currentTimeMillis()).apply();
  }

  private void writeOrderId(String orderId) {
    prefs.edit().putString(KEY_ORDER_ID, orderId).apply();
  }

  public void setBirthdateDialog(boolean show) {
    CollectionUtils.runOnMainThread(() -> writeBirthdateDialog(show));
  }

  private void writeLoggedIn(boolean loggedIn) {
    prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
  }

  private void writeBirthdateDialog(boolean show) {
    prefs.edit().putBoolean(KEY_STORED_BIRTHDATE_DIALOG, show).apply();
  }

  public boolean isBirthdateDialogShown() {
    return prefs.getBoolean(KEY_STORED_BIRTHDATE_DIALOG, false);
  }


  private void putString2(String key, String value) {
    prefs.edit().
            putString(key, value).apply();
  }
  private void removeKey(String key) {
    prefs.edit().
            remove(key).apply();
  }

  //put object via Gson
  public final void putValue(String key, Object value) {
    // The JSON is built on the caller's thread before the deferred write, so changes made to value
    // afterwards don't alter what gets stored. A null value removes the key instead of storing a
    // JSON null.
    if (value == null) {
      CollectionUtils.runOnMainThread(() -> removeKey(key));
    } else {
      String json = gson.toJson(value);
      CollectionUtils.runOnMainThread(() -> putString2(key, json));
    }
  }

}
