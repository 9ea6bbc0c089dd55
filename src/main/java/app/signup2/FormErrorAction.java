/*
 * Singleton one-argument Kotlin function that casts its argument to SignUpView, calls
 * showFormIncompleteDialog on it and returns Unit. It holds no state, so the shared INSTANCE
 * serves every call.
 */
package app.signup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FormErrorAction extends Lambda implements Function1 {

    public static final FormErrorAction INSTANCE = new FormErrorAction();

    public final void applyFormError(SignUpView receiver) {
        receiver.showFormIncompleteDialog();
    }

    @Override
    public Object invoke(Object receiver) {
        applyFormError((SignUpView) receiver);
        return Unit.INSTANCE;
    }

    FormErrorAction() {
        super(1);
    }
}
