/*
 * Singleton one-argument Kotlin function that, given a SignUpView, opens its
 * date-of-birth-required dialog. Its invoke casts the argument to SignUpView and returns Unit, so
 * any other argument type throws ClassCastException.
 */
package app.signup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DobRequiredAction extends Lambda implements Function1 {

    public static final DobRequiredAction INSTANCE = new DobRequiredAction();

    public final void applyDobRequired(SignUpView receiver) {
        receiver.showDobRequiredDialog();
    }

    @Override
    public Object invoke(Object receiver) {
        applyDobRequired((SignUpView) receiver);
        return Unit.INSTANCE;
    }

    DobRequiredAction() {
        super(1);
    }
}
