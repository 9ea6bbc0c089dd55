/*
 * One shared view action that shows the location-closed error on the recent-order-items view. The
 * presenter runs it when ordering is unavailable, in place of adding anything to the basket.
 */
package app.preorder.basket2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetBasketAction extends Lambda<Unit> implements Function1<RecentOrderItemsView, Unit> {
    public static final ResetBasketAction INSTANCE = new ResetBasketAction();

    public ResetBasketAction() {
        super(1);
    }

    public final void apply(RecentOrderItemsView recentOrderItemsView) {
        Intrinsics.checkNotNullParameter(recentOrderItemsView, "$receiver");
        recentOrderItemsView.showLocationClosedError();
    }

    /**
     * Calls apply and then returns Unit, so it fits wherever a one-argument view function is
     * expected.
     */
    @Override
    public Unit invoke(RecentOrderItemsView recentOrderItemsView) {
        apply(recentOrderItemsView);
        return Unit.INSTANCE;
    }
}
