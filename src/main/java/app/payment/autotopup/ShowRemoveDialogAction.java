/*
 * Stateless function that opens the remove-payment-method dialog; the presenter runs the shared
 * INSTANCE only after the open-tab check passes.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowRemoveDialogAction extends Lambda implements Function1 {

    public static final ShowRemoveDialogAction INSTANCE = new ShowRemoveDialogAction();
    public void invokeView(AutoTopUpView view) {
        view.showRemoveDialog();
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowRemoveDialogAction() {
        super(1);
    }
}
