/*
 * Dialog dismiss listener that disposes the subscription it was given, so dismissing the progress
 * dialog set up by ShowDialogCompletable cancels the stream.
 */
package app.util;

import android.content.DialogInterface;

import io.reactivex.disposables.Disposable;

public final class CompletableDismissListener implements DialogInterface.OnDismissListener {

    public final Disposable disposable;

    public CompletableDismissListener(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        disposable.dispose();
    }
}
