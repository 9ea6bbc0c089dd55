/*
 * Completable transformer that ties a progress dialog to a stream. The dialog is shown on
 * subscribe and dismissed when the stream ends, and dismissing the dialog by hand disposes the
 * subscription.
 */
package app.util;

import app.checkout.dialogs.ProgressDialog;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ShowDialogCompletable implements CompletableTransformer {

    public final ProgressDialog progressDialog;

    public ShowDialogCompletable(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final CompletableSource apply(Completable completable) {
        return completable
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        // The isShowing checks keep a dialog that is already visible, or already
                        // closed, from being shown or dismissed a second time.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        // Also runs on disposal, so the dialog closes when the stream is
                        // cancelled.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable s) {
                        // Runs after the show callback. Disposing s cancels the stream upstream of
                        // this point, which also runs the finally action.
                        progressDialog.setOnDismissListener(new CompletableDismissListener(s));
                    }
                });
    }
}
