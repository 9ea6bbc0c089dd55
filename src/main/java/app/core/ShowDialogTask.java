/*
 * Runnable that shows one ProgressDialog when run; ProgressDialogHelper posts it to a main-looper
 * Handler.
 */
package app.core;

import app.checkout.dialogs.ProgressDialog;

public final class ShowDialogTask implements Runnable {
    public final ProgressDialog dialog;

    @Override
    public final void run() {
        this.dialog.show();
    }

    public ShowDialogTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }
}
