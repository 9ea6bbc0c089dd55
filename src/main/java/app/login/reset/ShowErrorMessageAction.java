/*
 * One-argument function that shows a throwable's message on a ResetView. The presenter passes it
 * to withView for reset errors that do not mention pending.
 */
package app.login.reset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorMessageAction extends Lambda implements Function1 {
    public final Throwable error;

    public ShowErrorMessageAction(Throwable error) {
        super(1);
        this.error = error;
    }

    public final void applyTo(ResetView $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        String message = this.error.getMessage();
        // The error must carry a message. checkNotNull throws when the message is null.
        Intrinsics.checkNotNull(message);
        $receiver.showError(message);
    }

    @Override
    public Object invoke(Object p1) {
        applyTo((ResetView) p1);
        return Unit.INSTANCE;
    }
}
