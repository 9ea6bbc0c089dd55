/*
 * Dialog dismiss listener that disposes the subscription it was given, so dismissing the progress
 * dialog set up by ShowDialogSingle cancels the Single.
 */
package app.util;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

public final class SingleDismissListener implements DialogInterface.OnDismissListener {

    public final Disposable disposable;

    public SingleDismissListener(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        disposable.dispose();
    }
}
