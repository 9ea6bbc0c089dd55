/*
 * Supplies the app-wide objects that the factory classes in this package hand out; each factory
 * shown calls one provide method here and turns a null result into an exception. The class keeps
 * no fields, so every method works from its arguments alone and caches nothing. A caller that
 * wants one shared instance must keep the result itself. The types line up so that one method's
 * output can feed another's input: the Context from provideContext, the AppResources from
 * provideResourceManager and the TemplatedUiSettings from a UiSettingsProvider are what the UI,
 * notification and tab-tracking objects take in.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.managers.TabTrackingManager;
import com.elnono.tenants.tenantname.managers.UiSettingsProvider;

import app.pepper.events.AppEvents;
import app.cache.LayoutCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.NotificationHelper;
import app.core.TenantSettingsRepository;
import app.localization.LocalizedContextWrapper;
import app.localization.LocalizedResources;
import app.screens.ScreenManager;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.util.CredentialValidator;
import app.util.OrderBillCalculator;

import com.squareup.otto.Bus;
import app.pepper.api.PepperApi;
import app.net.CacheUtils;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.MarkwonTheme;

import java.io.File;

/**
 *
 * Common dependencies used throughout the entire app.
 */
public final class AppModule {

  /**
   * Builds a Markdown renderer with a single plugin that only changes the theme; each call builds
   * a new renderer.
   */
  public final Markwon provideMarkwon(Context context) {
    return Markwon.builder(context)
        .usePlugin(new AbstractMarkwonPlugin() {
          @Override
          public void configureTheme(MarkwonTheme.Builder builder) {
            // A height of 0 draws no divider line under level-one and level-two headings.
            builder.headingBreakHeight(0);
          }
        })
        .build();
  }

  /**
   * Passes both arguments straight to a new helper on each call.
   */
  public final NotificationHelper provideNotificationsManager(Context context, AppResources resourceManager) {
    return new NotificationHelper(context, resourceManager);
  }

  /**
   * Hands out the application context, never an activity, so long-lived objects built from it
   * cannot keep an activity alive after it is destroyed. Like an activity's, its strings fill
   * their {{…}} tokens.
   */
  public final Context provideContext(TenantApplication application) {
    return new LocalizedContextWrapper(application.getApplicationContext());
  }

  public final CredentialValidator providePhoneFormatter(AppResources resources,
      PhoneNumberUtil phoneNumberUtil, TenantSettingsRepository configDataManager) {
    return new CredentialValidator(resources, phoneNumberUtil, configDataManager);
  }

  /**
   * Returns the AppEvents subclass typed as a plain Bus. Each call makes a separate bus, and Otto
   * only delivers an event to handlers registered on the same instance it was posted to.
   */
  public final Bus provideEventBus() {
    return new AppEvents();
  }

  /**
   * Uses Gson's default settings, with no type adapters or naming policy registered.
   */
  public final Gson provideGson() {
    return new Gson();
  }

  public final ScreenManager provideUiManager(AppResources resourceManager,
      TemplatedUiSettings templatedUiSettings, PepperRepository pepperSdkHelper,
      LayoutCache layoutsCache, Bus eventBus, PreferenceStore storageHelper) {
    return new ScreenManager(resourceManager, templatedUiSettings, pepperSdkHelper,
        layoutsCache, eventBus, storageHelper);
  }

  /**
   * Sets up the API client on every call. It makes or reuses a cache folder named api-sdk-cache
   * for the context, sizes the cache from that folder, and then initialises the client with the
   * applicationid string resource.
   */
  public final PepperApi provideSdk(Context context) {
    final File cacheFolder = CacheUtils.getOrCreateCacheDir(context, "api-sdk-cache");
    final long totalHeapMemory = CacheUtils.computeCacheSize(cacheFolder);

    // Runs before getInstance, so the instance is read after set-up with this folder and size;
    // each call of provideSdk repeats the set-up.
    PepperApi.initialise(context.getString(R.string.applicationid), cacheFolder,
        totalHeapMemory);
    return PepperApi.getInstance();
  }

  /**
   * libphonenumber keeps one shared instance, so every call returns that same object.
   */
  public final PhoneNumberUtil providePhoneNumberUtil() {
    return PhoneNumberUtil.getInstance();
  }

  /**
   * Wraps the context's resources in a new object on every call instead of returning them
   * directly.
   */
  public final Resources provideResources(Context context) {
    return new LocalizedResources(context.getResources());
  }

  /**
   * Opens the app's default preferences file; Android returns the same SharedPreferences object
   * for repeat calls within one process.
   */
  public final SharedPreferences provideSharedPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Builds nothing: it returns the settings object the provider already holds at the time of the
   * call.
   */
  public final TemplatedUiSettings provideTemplatedUiSettings(UiSettingsProvider uiSettingsProvider) {
    return uiSettingsProvider.getSettingsHolder();
  }

  public final ThemeStyler provideTemplatedUiBuilder(TemplatedUiSettings templatedUiSettings,
      AppResources resourceManager) {
    return new ThemeStyler(templatedUiSettings, resourceManager);
  }

  /**
   * Wraps whatever context it receives, without checking whether it is already a
   * LocalizedContextWrapper, before handing it to the new AppResources.
   */
  public final AppResources provideResourceManager(Context context) {
    return new AppResources(new LocalizedContextWrapper(context));
  }

  public final TabTrackingManager provideTabTrackingManager(Context context, AppResources resourceManager,
      PreferenceStore storageHelper, NotificationHelper notificationsManager,
      Bus bus, OrderBillCalculator orderUtils, TenantSettingsRepository configDataManager) {
    return new TabTrackingManager(context, resourceManager, storageHelper,
        notificationsManager, bus, orderUtils, configDataManager);
  }

  public final UiSettingsProvider provideUiSettingsProvider(Context context,Gson gson, AppResources resourceManager) {
    return new UiSettingsProvider(context,gson, resourceManager);
  }
}
