/*
 * Single transformer that ties a progress dialog to a stream. The dialog is shown on subscribe and
 * dismissed on success, error or disposal, and dismissing it by hand disposes the subscription.
 */
package app.util;

import app.checkout.dialogs.ProgressDialog;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ShowDialogSingle implements SingleTransformer {
    public final ProgressDialog progressDialog;

    public ShowDialogSingle(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final SingleSource apply(Single single) {
        return single.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable disposable) {
                // The isShowing checks keep a shown dialog from being shown again and a closed one
                // from being dismissed again.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable s) {
                // Disposing s cancels the Single and so triggers the finally dismissal above.
                progressDialog.setOnDismissListener(new SingleDismissListener(s));
            }
        });
    }
}
