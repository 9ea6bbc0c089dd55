/*
 * Callbacks the presenter drives on the actions screen: details, the resend dialog and its
 * outcome, and messages.
 */
package app.ui.actions;

import com.dorvono.peppersdk.model.events.Action;

import app.ui.base.MvpView;

public interface ActionsView extends MvpView {

    void showActionDetails(Action action);

    void showResendSuccess();

    void showResendDialog(Action action, String userEmail);

    void showError(String message);

    void showMessage(String message);
}
