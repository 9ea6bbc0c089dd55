/*
 * Assigns the tenant settings repository to a field of an existing ActionDetailsFragment, as a
 * member-injection step.
 */
package app.receipt;

import app.core.TenantSettingsRepository;

public final class ReceiptPresenterInjector {
    public static void injectConfigDataManager(ActionDetailsFragment fragment, TenantSettingsRepository configDataManager) {
        fragment.configDataManager = configDataManager;
    }
}
