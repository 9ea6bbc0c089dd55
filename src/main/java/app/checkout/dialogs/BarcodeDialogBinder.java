/*
 * Injects the brightness manager into a barcode dialog by assigning its public barcodeSource field
 * directly.
 */
package app.checkout.dialogs;

import com.elnono.tenants.tenantname.ui.dialogs.BarcodeDialog;

import app.core.BrightnessManager;

public final class BarcodeDialogBinder {

    public static void setDialogData(BarcodeDialog barcodeDialog, BrightnessManager brightnessManager) {
        barcodeDialog.barcodeSource = brightnessManager;
    }
}
