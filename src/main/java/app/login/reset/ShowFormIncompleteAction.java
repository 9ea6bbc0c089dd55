/*
 * Shared one-argument function that opens the incomplete-form dialog on a ResetView. The presenter
 * applies it through withView when the entered credential fails validation.
 */
package app.login.reset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowFormIncompleteAction extends Lambda implements Function1 {
    public static final ShowFormIncompleteAction INSTANCE = new ShowFormIncompleteAction();

    public ShowFormIncompleteAction() {
        super(1);
    }

    public final void applyTo(ResetView $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        $receiver.showFormIncompleteDialog();
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to ResetView, so this function must only be applied to reset views.
        applyTo((ResetView) p1);
        return Unit.INSTANCE;
    }
}
