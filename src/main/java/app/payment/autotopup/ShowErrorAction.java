/*
 * Carries an error to the view as a one-argument Kotlin function; applying it shows the error's
 * message through showPaymentError.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorAction extends Lambda implements Function1 {

    public final Throwable error;
    public void invokeView(AutoTopUpView view) {
        // getMessage() may be null, and it is passed on unchanged.
        view.showPaymentError(this.error.getMessage());
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowErrorAction(Throwable error) {
        super(1);
        this.error = error;
    }
}
