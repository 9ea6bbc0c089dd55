/*
 * View action for a user who already has an open tab: it reports a UserHasTabError carrying that
 * tab's id. checkIfUserHasTab builds it from the order read from PreferenceStore.
 */
package app.tabs.start;

import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrJoinTabContract;
import com.dorvono.peppersdk.model.order.OrderV4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Represents the action to follow when we notice that the user has an open tab
 */
final class UserHasTabAction extends Lambda implements Function1 {
    private final OrderV4 order;

    public final void applyToView(OpenOrJoinTabView $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        OrderV4 currentOrder = this.order;
        // A null order and a null id both reach checkNotNull, which throws, so the view never
        // receives this error without an id.
        String id = currentOrder != null ? currentOrder.getId() : null;
        Intrinsics.checkNotNull(id);
        $receiver.showError((OpenOrJoinTabContract.StartTabError)(new OpenOrJoinTabContract.StartTabError.UserHasTabError(id)));
    }

    @Override
    public Object invoke(Object view) {
        this.applyToView((OpenOrJoinTabView)view);
        return Unit.INSTANCE;
    }

    UserHasTabAction(final OrderV4 order) {
        super(1);
        this.order = order;
    }

}
