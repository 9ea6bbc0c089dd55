/*
 * Singleton view action that makes a PreOrderCheckoutView show its empty-basket error. invoke runs
 * it and returns Unit, so it can be passed wherever a Function1 action is expected.
 */
package app.checkout.preorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearItemsAction extends Lambda<Unit> implements Function1<PreOrderCheckoutView, Unit> {
    public static final ClearItemsAction INSTANCE = new ClearItemsAction();

    public ClearItemsAction() {
        // Declares arity 1 to the Kotlin Lambda base, matching the single view argument.
        super(1);
    }

    public final void run(PreOrderCheckoutView receiver) {
        receiver.showEmptyBasketError();
    }

    @Override
    public Unit invoke(PreOrderCheckoutView receiver) {
        run(receiver);
        return Unit.INSTANCE;
    }
}
