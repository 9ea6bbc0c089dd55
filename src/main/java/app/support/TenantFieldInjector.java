/*
 * Static setters that each write one argument into one field of a TenantApplication, so code
 * outside that class can supply the application's dependencies. Each call only assigns: a null
 * argument is stored as null, and a later call for the same field replaces the earlier value.
 */
package app.support;

import com.elnono.tenants.tenantname.TenantApplication;
import com.elnono.tenants.tenantname.managers.CheckInTrackingManager;
import com.elnono.tenants.tenantname.managers.OC1OrderTrackingManager;
import com.elnono.tenants.tenantname.managers.OC2OrderTrackingManager;
import com.elnono.tenants.tenantname.managers.TabTrackingManager;

import app.cache.LocationCache;
import app.cache.PreferenceStore;
import app.core.TenantSettingsRepository;
import app.localization.Localization;
import com.squareup.otto.Bus;

/**
 * Assigns the injected fields of a TenantApplication.
 */
public final class TenantFieldInjector {

  public static void setCheckInTrackingManager(TenantApplication object, CheckInTrackingManager fieldValue) {
    object.checkInTrackingManager = fieldValue;
  }

  /**
   * The TenantSettingsRepository argument is written to configDataManager, so readers of the
   * settings use that field.
   */
  public static void setStorageHandle(TenantApplication object, TenantSettingsRepository fieldValue) {
    object.configDataManager = fieldValue;
  }

  /**
   * The LocationCache argument lands in dataStore.
   */
  public static void setDataSource(TenantApplication object, LocationCache fieldValue) {
    object.dataStore = fieldValue;
  }

  /**
   * The Bus is kept in eventLogger, so code that posts or subscribes through the application reads
   * that field.
   */
  public static void setEventBus(TenantApplication object, Bus fieldValue) {
    object.eventLogger = fieldValue;
  }

  /**
   * Stores the Localization in localizableStringsManager.
   */
  public static void setConfigStore(TenantApplication object, Localization fieldValue) {
    object.localizableStringsManager = fieldValue;
  }

  public static void setOc1OrderTrackingManager(TenantApplication object, OC1OrderTrackingManager fieldValue) {
    object.oc1OrderTrackingManager = fieldValue;
  }

  public static void setOc2OrderTrackingManager(TenantApplication object, OC2OrderTrackingManager fieldValue) {
    object.oc2OrderTrackingManager = fieldValue;
  }

  /**
   * Stores the PreferenceStore in storageHelper.
   */
  public static void setNetworkClient(TenantApplication object, PreferenceStore fieldValue) {
    object.storageHelper = fieldValue;
  }

  public static void setTabTrackingManager(TenantApplication object, TabTrackingManager fieldValue) {
    object.tabTrackingManager = fieldValue;
  }
}
