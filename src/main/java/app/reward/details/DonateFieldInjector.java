/*
 * Static setters that copy each of four dependencies into a field of a given RewardDetailsDialog.
 * Each call is independent, so their order does not matter, but a field stays unset until its
 * setter has run.
 */
package app.reward.details;

import app.core.BrightnessManager;
import app.core.LegalDocumentLoader;
import app.core.TenantSettingsRepository;
import app.util.BarcodeGenerator;

public final class DonateFieldInjector {
  public static void setAnalytics(RewardDetailsDialog instance, BrightnessManager analytics) {
    instance.brightnessManager = analytics;
  }

  public static void setNavigator(RewardDetailsDialog instance,
      TenantSettingsRepository navigator) {
    instance.configDataManager = navigator;
  }

  public static void setPreferences(RewardDetailsDialog instance,
      LegalDocumentLoader preferences) {
    instance.markdownFormatter = preferences;
  }

  public static void setTracker(RewardDetailsDialog instance, BarcodeGenerator tracker) {
    instance.offlineCheckinHelper = tracker;
  }
}
