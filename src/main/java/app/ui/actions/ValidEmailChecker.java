/*
 * Wraps EmailValidator.isValidEmail as the dialog's input validator; INSTANCE is the shared one
 * the resend dialog uses.
 */
package app.ui.actions;

import app.checkout.dialogs.EnterFieldDialogFragment;
import app.util.EmailValidator;

public final class ValidEmailChecker implements EnterFieldDialogFragment.InputValidator {
    public static final ValidEmailChecker INSTANCE = new ValidEmailChecker();

    public ValidEmailChecker() {
    }

    @Override
    public final boolean validate(String input) {
        return EmailValidator.isValidEmail(input);
    }
}
