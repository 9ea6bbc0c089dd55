/*
 * Singleton view action that closes a PreOrderCheckoutView. handleError sends it when the chosen
 * time slot is no longer available.
 */
package app.checkout.preorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseAction extends Lambda<Unit> implements Function1<PreOrderCheckoutView, Unit> {
    public static final CloseAction INSTANCE = new CloseAction();

    public CloseAction() {
        // Declares arity 1 to the Kotlin Lambda base, matching the single view argument.
        super(1);
    }

    public final void run(PreOrderCheckoutView receiver) {
        receiver.close();
    }

    @Override
    public Unit invoke(PreOrderCheckoutView receiver) {
        run(receiver);
        return Unit.INSTANCE;
    }
}
