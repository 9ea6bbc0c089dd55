/*
 * Stores a settings repository in an UpdateRequiredDialog's item field.
 */
package app.checkout.dialogs;

import app.core.TenantSettingsRepository;

public final class UpdateDialogSetters {
    public static void setItem(final UpdateRequiredDialog view, final TenantSettingsRepository item) {
        view.item = item;
    }
}
