/*
 * Kotlin function object of arity one that closes the ActiveOrderView it is given;
 * OrderSummaryPresenter passes INSTANCE to withView when onOrderChanged receives a null order.
 */
package app.order.active;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseOnNullOrder extends Lambda<Unit> implements Function1<ActiveOrderView, Unit> {
    public static final CloseOnNullOrder INSTANCE = new CloseOnNullOrder();

    public final void closeScope(@NonNull ActiveOrderView $receiver) {
        $receiver.close();
    }

    @Override
    public Unit invoke(ActiveOrderView view) {
        this.closeScope(view);
        return Unit.INSTANCE;
    }

    public CloseOnNullOrder() {
        // The 1 passed to Lambda is the arity, matching the single ActiveOrderView argument of
        // invoke.
        super(1);
    }
}
