/*
 * Shows a failed payment method removal through showErrorMessage rather than showPaymentError,
 * using the error's getMessage(), which may be null.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowRemoveErrorAction extends Lambda implements Function1 {

    public final Throwable error;
    public void invokeView(AutoTopUpView view) {
        view.showErrorMessage(this.error.getMessage());
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowRemoveErrorAction(Throwable error) {
        super(1);
        this.error = error;
    }
}
