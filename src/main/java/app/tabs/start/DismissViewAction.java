/*
 * Stateless singleton view action: invoking it with an OpenOrJoinTabView calls showJoinTab on it,
 * and StartTabPresenter.startJoinTab hands it to withView once a location id is set.
 */
package app.tabs.start;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Represents the action to send the user to the join tab screen view
 */
final class DismissViewAction extends Lambda implements Function1 {
    public static final DismissViewAction INSTANCE = new DismissViewAction();

    public final void applyToView(OpenOrJoinTabView $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        $receiver.showJoinTab();
    }

    @Override
    public Object invoke(Object view) {
        // Any argument that is not an OpenOrJoinTabView fails this cast.
        this.applyToView((OpenOrJoinTabView)view);
        return Unit.INSTANCE;
    }

    DismissViewAction() {
        super(1);
    }
}
