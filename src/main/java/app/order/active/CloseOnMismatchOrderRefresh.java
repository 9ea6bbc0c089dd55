/*
 * Kotlin function object of arity one that closes a given ActiveOrderView; OrderSummaryPresenter
 * passes its shared INSTANCE to withView when a refreshed order's id does not match the held
 * order's id.
 */
package app.order.active;

import androidx.annotation.NonNull;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseOnMismatchOrderRefresh extends Lambda<Unit> implements Function1<ActiveOrderView, Unit> {
    public static final CloseOnMismatchOrderRefresh INSTANCE = new CloseOnMismatchOrderRefresh();

    public final void closeScope(@NonNull ActiveOrderView $receiver) {
        $receiver.close();
    }

    @Override
    public Unit invoke(ActiveOrderView view) {
        this.closeScope(view);
        return Unit.INSTANCE;
    }

    public CloseOnMismatchOrderRefresh() {
        super(1);
    }
}
