package app.resetpassword.ui;

import app.ui.base.BasePresenter;

/**
 * The fragment depends only on this contract; ResetPasswordPresenterImpl holds the validation and
 * network behaviour.
 */
public abstract class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {
    /**
     * Resets the password for the given credential. Validates the form first.
     *
     * @param credential  The credential the reset code was sent for
     * @param resetCode   The confirmation code
     * @param newPassword The new password
     */
    public abstract void resetPassword(String credential, String resetCode,
                                       String newPassword);
}
