/*
 * Single-argument function that dismisses the MaterialDialog it receives and returns Unit; any
 * other argument type fails the cast in invoke.
 */
package loyalty.physicalstamp.award.presenter;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DialogDismisser extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared INSTANCE suffices.
     */
    public static final DialogDismisser INSTANCE = new DialogDismisser();

    public DialogDismisser() {
        super(1);
    }

    public final void dismiss(MaterialDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public Object invoke(Object o) {
        dismiss((MaterialDialog) o);
        return Unit.INSTANCE;
    }
}
