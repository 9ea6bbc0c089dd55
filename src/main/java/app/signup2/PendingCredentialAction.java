/*
 * Given a SignUpView, shows the pending-account dialog for the stored credential. It passes along
 * a ResendCodeAction built from itself, so the dialog's resend callback reaches
 * viewModel.resendActivation with that same credential. Each instance captures exactly one
 * credential.
 */
package app.signup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PendingCredentialAction extends Lambda implements Function1 {
    final SignUpViewModelImpl viewModel;
    final String credential;

    public final void applyPendingCredential(SignUpView receiver) {
        receiver.showPendingAccountDialog(credential, new ResendCodeAction(this));
    }

    @Override
    public Object invoke(Object receiver) {
        applyPendingCredential((SignUpView) receiver);
        return Unit.INSTANCE;
    }

    PendingCredentialAction(SignUpViewModelImpl viewModel, String credential) {
        super(1);
        this.viewModel = viewModel;
        this.credential = credential;
    }
}
