/*
 * View action built for each successful open: it keeps the created order and, when invoked with a
 * view, calls onTabOpened with the order's id; apart from its name it behaves exactly like
 * JoinedTabAction.
 */
package app.tabs.start;

import com.dorvono.peppersdk.model.order.OrderV4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OpenedTabAction extends Lambda implements Function1 {
    private final OrderV4 order;

    public final void applyToView(OpenOrJoinTabView $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        String id = order.getId();
        Intrinsics.checkNotNullExpressionValue(id, "order.id");
        $receiver.onTabOpened(id);
    }

    @Override
    public Object invoke(Object view) {
        this.applyToView((OpenOrJoinTabView)view);
        return Unit.INSTANCE;
    }

    OpenedTabAction(final OrderV4 order) {
        super(1);
        this.order = order;
    }

}
