/*
 * View action built for each successful join: it holds the returned order and, when invoked with a
 * view, passes the order's id to onTabOpened, the same call OpenedTabAction makes after a tab is
 * opened.
 */
package app.tabs.start;

import com.dorvono.peppersdk.model.order.OrderV4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Executes the command to advance to the orders screen when the user has joined a tab
 */
final class JoinedTabAction extends Lambda implements Function1 {
    private final OrderV4 order;

    public final void applyToView(OpenOrJoinTabView $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        // A null order id throws here instead of reaching the view.
        String id = order.getId();
        Intrinsics.checkNotNullExpressionValue(id, "order.id");
        $receiver.onTabOpened(id);
    }

    @Override
    public Object invoke(Object view) {
        this.applyToView((OpenOrJoinTabView)view);
        return Unit.INSTANCE;
    }

    JoinedTabAction(final OrderV4 order) {
        super(1);
        this.order = order;
    }

}
