/*
 * Click listener that dismisses the CustomDialog it was built with; Navigator puts it on the
 * second button of the sign-in-required dialog.
 */
package app.navigation;

import android.view.View;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final CustomDialog dialog;

    public DialogDismissListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
