/*
 * Reports whether the tenant runs in prepay mode, using the payments mode read from settings once
 * at construction, so later changes to the settings are not reflected.
 */
package app.core;

public class PrepayChecker {

  public final TenantSettingsRepository.PaymentsMode paymentType;
  public PrepayChecker(final TenantSettingsRepository configData) {
    paymentType = configData.getPaymentsMode();
  }

  public boolean isPrepay() {
    return paymentType == TenantSettingsRepository.PaymentsMode.PREPAY;
  }
}
