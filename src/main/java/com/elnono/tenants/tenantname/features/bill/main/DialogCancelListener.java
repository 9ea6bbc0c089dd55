/*
 * Cancellable that dismisses a dialog when run, but only while the dialog is added, so disposing
 * after it already closed does nothing.
 */
package com.elnono.tenants.tenantname.features.bill.main;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import io.reactivex.functions.Cancellable;

public final class DialogCancelListener implements Cancellable {
    public final CustomDialog dialog;

    public DialogCancelListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void cancel() {
        if (dialog.isAdded()) {
            dialog.dismiss();
        }
    }
}
