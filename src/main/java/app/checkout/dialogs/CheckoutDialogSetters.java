/*
 * Static helpers that inject dependencies into a SetDefaultTipAmountDialog by direct field
 * assignment: the settings repository goes into configDataManager and the tip calculator into
 * tipManager.
 */
package app.checkout.dialogs;

import app.core.TenantSettingsRepository;
import app.core.TipCalculator;

public final class CheckoutDialogSetters {
    public static void setListener(final SetDefaultTipAmountDialog instance, final TenantSettingsRepository settingsRepository) {
        instance.configDataManager = settingsRepository;
    }

    public static void setCallback(final SetDefaultTipAmountDialog instance, final TipCalculator tipCalculator) {
        instance.tipManager = tipCalculator;
    }
}
