/*
 * Static helpers that hand dependencies to a GDPR dialog by direct field assignment: the settings
 * repository is stored in its userSession field and the agreement text formatter in textFormatter.
 */
package app.checkout.dialogs;

import com.elnono.tenants.tenantname.ui.dialogs.FacebookGdprDialog;

import app.core.TenantSettingsRepository;
import app.core.GdprAgreementText;

public final class GdprDialogSetters {
    public static void setListener(final FacebookGdprDialog instance, final TenantSettingsRepository settingsRepository) {
        instance.userSession = settingsRepository;
    }

    public static void setCallback(final FacebookGdprDialog instance, final GdprAgreementText textFormatter) {
        // Assigns the text formatter directly to the dialog's field.
        instance.textFormatter = textFormatter;
    }
}
