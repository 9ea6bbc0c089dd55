/*
 * Static helpers that set a RegisteredPaymentMethodFragment's configDataManager and
 * paymentModeManager fields directly from a TenantSettingsRepository and a PrepayChecker.
 */
package app.payment.autotopup;

import app.core.PrepayChecker;
import app.core.TenantSettingsRepository;

public final class AutoTopUpBindings {

    public static void bindConfig(RegisteredPaymentMethodFragment instance, TenantSettingsRepository manager) {
        instance.configDataManager = manager;
    }

    public static void bindTheme(RegisteredPaymentMethodFragment f, PrepayChecker c) {
        f.paymentModeManager = c;
    }
}
