/*
 * Given a SignUpView, shows the captured error's message through showMessage. Its invoke casts the
 * argument to SignUpView and returns Unit. A null message throws NullPointerException before the
 * view is touched.
 */
package app.signup2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ValidationErrorAction extends Lambda implements Function1 {
    private final Throwable error;

    public final void applyValidationError(SignUpView receiver) {
        String message = error.getMessage();
        if (message == null) {
            throw new NullPointerException();
        }

        receiver.showMessage(message);
    }

    @Override
    public Object invoke(Object receiver) {
        applyValidationError((SignUpView) receiver);
        return Unit.INSTANCE;
    }

    ValidationErrorAction(Throwable error) {
        super(1);
        this.error = error;
    }
}
