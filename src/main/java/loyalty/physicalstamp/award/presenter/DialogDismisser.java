package loyalty.physicalstamp.award.presenter;

import f.l.a.d_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DialogDismisser extends Lambda implements Function1 {
    public static final DialogDismisser INSTANCE = new DialogDismisser();

    public DialogDismisser() {
        super(1);
    }

    public final void dismiss(d_2 dialog) {
        dialog.f();
    }

    /**
     * invoke casts to d_2, so any other argument type throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        dismiss((d_2) o);
        return Unit.INSTANCE;
    }
}
