/*
 * Lists the screen callbacks an auth presenter drives: error texts, credential-type display,
 * invalid input, navigation home, logged-in state and activation prompts.
 */
package app.auth.presenter;

import app.ui.base.MvpView;
import app.util.CredentialValidator;

public interface AuthView extends MvpView {

    void showError(String error);

    void showCredentialType(CredentialValidator.CredentialType type);

    void showInvalidInput();

    void navigateHome();

    void showLoggedIn();

    void showActivation(String credential);

    void showPendingCredential(String credential);

    void showErrorMessage(String message);
}
