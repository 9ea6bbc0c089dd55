/*
 * Zero-argument callback handed to the pending-account dialog. When invoked, it reads the view
 * model and credential from the PendingCredentialAction that created it, calls resendActivation
 * and returns Unit.
 */
package app.signup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ResendCodeAction extends Lambda implements Function0 {
    private final PendingCredentialAction pendingAction;

    public Object invoke() {
        resendCode();
        return Unit.INSTANCE;
    }

    public final void resendCode() {
        pendingAction.viewModel.resendActivation(pendingAction.credential);
    }

    ResendCodeAction(PendingCredentialAction pendingCredentialAction) {
        super(0);
        pendingAction = pendingCredentialAction;
    }
}
