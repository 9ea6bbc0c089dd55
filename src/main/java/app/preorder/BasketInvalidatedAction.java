/*
 * Singleton one-argument Kotlin function that calls showNoSlots on the PreOrderView it receives
 * and returns Unit. PreOrderPresenterImpl passes it to withView for a BasketInvalidatedError.
 */
package app.preorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BasketInvalidatedAction extends Lambda implements Function1 {
    public static final BasketInvalidatedAction INSTANCE = new BasketInvalidatedAction();

    public BasketInvalidatedAction() {
        super(1);
    }

    public final void showNoSlots(PreOrderView it) {
        it.showNoSlots();
    }

    @Override
    public Object invoke(Object it) {
        showNoSlots((PreOrderView) it);
        return Unit.INSTANCE;
    }
}
