/*
 * Kotlin function object of arity one that closes the ActiveOrderView it receives;
 * OrderSummaryPresenter hands its single INSTANCE to withView when a changed order's id differs
 * from the held one.
 */
package app.order.active;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseOnMismatchOrder extends Lambda<Unit> implements Function1<ActiveOrderView, Unit> {
    public static final CloseOnMismatchOrder INSTANCE = new CloseOnMismatchOrder();

    public final void closeScope(@NonNull ActiveOrderView $receiver) {
        $receiver.close();
    }

    @Override
    public Unit invoke(ActiveOrderView view) {
        this.closeScope(view);
        return Unit.INSTANCE;
    }

    public CloseOnMismatchOrder() {
        super(1);
    }
}
