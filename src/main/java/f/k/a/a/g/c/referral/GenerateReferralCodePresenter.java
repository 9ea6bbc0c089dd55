/*
 * Asks the repository to create a referral while a cancellable loading dialog is shown. The
 * returned code or the error message is then sent to the view through runWhenReady. Cancelling the
 * dialog closes the screen, and the request's subscription is handed to addDisposable.
 */
package f.k.a.a.g.c.referral;

import android.content.DialogInterface;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.referal.CreateReferalResponse;

import app.cache.PepperRepository;
import app.core.ProgressDialogHelper;

public class GenerateReferralCodePresenter extends ReferralPresenter {

    public final PepperRepository referralService;
    public final ProgressDialogHelper dialogManager;

    public GenerateReferralCodePresenter(PepperRepository referralService, ProgressDialogHelper dialogManager) {
        this.referralService = referralService;
        this.dialogManager = dialogManager;
    }

    @Override
    public void generateCode() {
        // The loading dialog is built first and passed into createReferral, with onDialogCancelled
        // as its cancel callback; success goes to onCodeGenerated and failure to onCodeError.
        addDisposable(referralService.createReferral(dialogManager.createLoadingDialog(R.string.referral_generating_code, this::onDialogCancelled))
                .subscribe(this::onCodeGenerated, this::onCodeError));
    }

    private void onDialogCancelled(DialogInterface d) {
        // Calls getView() directly rather than through runWhenReady, so it acts on whatever view
        // is attached when the dialog is cancelled.
        getView().closeScreen();
    }

    private void onCodeGenerated(CreateReferalResponse response) {
        // Both outcomes reach the view only through runWhenReady, with the code taken from the
        // response as is.
        runWhenReady(referralView -> referralView.showReferralCode(response.getCode()));
    }

    private void onCodeError(Throwable throwable) {
        runWhenReady(referralView -> referralView.showError(throwable.getMessage()));
    }
}
