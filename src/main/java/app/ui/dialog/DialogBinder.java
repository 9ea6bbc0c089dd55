/*
 * Stores a tenant settings repository and a barcode generator into two public fields of a
 * CustomDialog; each static method writes exactly one field and replaces whatever was there
 * before.
 */
package app.ui.dialog;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import app.core.TenantSettingsRepository;
import app.util.BarcodeGenerator;

public final class DialogBinder {

    public static void setPrimaryListener(CustomDialog dialog,
                                          TenantSettingsRepository tenantSettings) {
        dialog.accountInfo = tenantSettings;
    }

    public static void setSecondaryListener(CustomDialog dialog,
                                            BarcodeGenerator barcodeGenerator) {
        dialog.qrCodeEncoder = barcodeGenerator;
    }
}
