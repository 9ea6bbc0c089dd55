/*
 * Reports a failed auto top-up toggle request and undoes the switch change; enabled records the
 * state that was requested.
 */
package app.payment.autotopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowToggleErrorAction extends Lambda implements Function1 {

    public final Throwable error;
    public final boolean enabled;
    /**
     * For example, a failed enable has enabled set to true, so the view shows the message and then
     * receives setToggleChecked(false).
     */
    public void invokeView(AutoTopUpView view) {
        view.showToggleError(this.error.getMessage());
        // Revert the toggle to its previous state.
        view.setToggleChecked(!this.enabled);
    }

    @Override
    public Object invoke(Object receiver) {
        invokeView((AutoTopUpView) receiver);
        return Unit.INSTANCE;
    }

    public ShowToggleErrorAction(Throwable error, boolean enabled) {
        super(1);
        this.error = error;
        this.enabled = enabled;
    }
}
