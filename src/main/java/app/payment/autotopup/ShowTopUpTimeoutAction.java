/*
 * Stateless function that shows the top-up timeout error, which carries no message text; the
 * presenter runs the shared INSTANCE on a TopUpTimeoutError.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowTopUpTimeoutAction extends Lambda implements Function1 {

    public static final ShowTopUpTimeoutAction INSTANCE = new ShowTopUpTimeoutAction();
    public void invokeView(AutoTopUpView view) {
        view.showTopUpTimeoutError();
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowTopUpTimeoutAction() {
        super(1);
    }
}
