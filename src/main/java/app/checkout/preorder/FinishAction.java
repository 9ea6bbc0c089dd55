/*
 * Singleton view action that finishes a PreOrderCheckoutView. handleError sends it when a retry
 * was cancelled because there was no internet.
 */
package app.checkout.preorder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FinishAction extends Lambda<Unit> implements Function1<PreOrderCheckoutView, Unit> {
    public static final FinishAction INSTANCE = new FinishAction();

    public FinishAction() {
        // Declares arity 1 to the Kotlin Lambda base, matching the single view argument.
        super(1);
    }

    public final void run(PreOrderCheckoutView receiver) {
        receiver.finish();
    }

    @Override
    public Unit invoke(PreOrderCheckoutView receiver) {
        run(receiver);
        return Unit.INSTANCE;
    }
}
