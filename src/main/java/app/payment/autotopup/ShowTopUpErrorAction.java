/*
 * Shows the message of a failed top-up through showTopUpError; the presenter uses it for every
 * top-up failure except TopUpManager.TopUpTimeoutError.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowTopUpErrorAction extends Lambda implements Function1 {

    public final Throwable error;
    public void invokeView(AutoTopUpView view) {
        view.showTopUpError(this.error.getMessage());
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowTopUpErrorAction(Throwable error) {
        super(1);
        this.error = error;
    }
}
