/*
 * Callbacks the reset presenter uses to update the screen: field hint and input type, dialogs,
 * errors, and the results of the two requests.
 */
package app.login.reset;

import app.ui.base.MvpView;

public interface ResetView extends MvpView {

    void showFormIncompleteDialog();

    void setCredentialHint(String s);

    void showPendingCredential(String credential);

    void onCredentialResetSent(String credential);

    void showPendingAccountDialog(String credential);

    void setCredentialInputType(int inputType);

    void showError(String error);
}
