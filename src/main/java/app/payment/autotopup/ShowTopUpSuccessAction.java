/*
 * Shows a successful top-up with an amount fixed at creation, which the presenter takes from the
 * tenant's default top-up amount.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowTopUpSuccessAction extends Lambda implements Function1 {

    public final int amount;
    public void invokeView(AutoTopUpView view) {
        view.showTopUpSuccess(this.amount);
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowTopUpSuccessAction(int amount) {
        super(1);
        this.amount = amount;
    }
}
