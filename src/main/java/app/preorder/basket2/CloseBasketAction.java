/*
 * One shared view action that closes the recent-order-items view. The presenter runs it through
 * withView only after the selected items have been added to the basket.
 */
package app.preorder.basket2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseBasketAction extends Lambda<Unit> implements Function1<RecentOrderItemsView, Unit> {
    public static final CloseBasketAction INSTANCE = new CloseBasketAction();

    public CloseBasketAction() {
        super(1);
    }

    public final void apply(RecentOrderItemsView recentOrderItemsView) {
        Intrinsics.checkNotNullParameter(recentOrderItemsView, "$receiver");
        recentOrderItemsView.close();
    }

    /**
     * Calls apply and then returns Unit, so the object fits wherever a one-argument view function
     * is expected.
     */
    @Override
    public Unit invoke(RecentOrderItemsView recentOrderItemsView) {
        apply(recentOrderItemsView);
        return Unit.INSTANCE;
    }
}
