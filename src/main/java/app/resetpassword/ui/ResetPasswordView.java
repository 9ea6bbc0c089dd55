package app.resetpassword.ui;

import app.ui.base.MvpView;

public interface ResetPasswordView extends MvpView {
    /**
     * Displays an error indicating the form isn't complete
     */
    void showFormIncompleteDialog();

    /**
     * Called only after a successful reset, once the returned session has been stored.
     */
    void onResetComplete();

    /**
     * Shows an error message.
     *
     * @param message The error message.
     */
    void showError(String message);
}
