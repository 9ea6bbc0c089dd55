/*
 * Stateless function that shows the low-balance warning; the presenter reuses the shared INSTANCE
 * after a successful enable when the balance is low.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowLowBalanceAction extends Lambda implements Function1 {

    public static final ShowLowBalanceAction INSTANCE = new ShowLowBalanceAction();
    public void invokeView(AutoTopUpView view) {
        view.showLowBalanceWarning();
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowLowBalanceAction() {
        super(1);
    }
}
