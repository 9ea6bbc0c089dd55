package app.checkout.dialogs;

import com.elnono.tenants.tenantname.ui.dialogs.FacebookGdprDialog;

import app.core.TenantSettingsRepository;
import app.tenant.shared.main.core.UserSession;

public final class GdprDialogSetters {
    public static void setListener(final FacebookGdprDialog instance, final TenantSettingsRepository settingsRepository) {
        // Assigns the repository directly to the dialog's field.
        instance.settingsRepository = settingsRepository;
    }

    public static void setCallback(final FacebookGdprDialog instance, final UserSession userSession) {
        // Assigns the session directly to the dialog's field.
        instance.userSession = userSession;
    }
}
