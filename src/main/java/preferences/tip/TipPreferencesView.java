/*
 * Declares the dialogs and messages the presenter can ask the tip preferences screen to show.
 */
package preferences.tip;

import com.dorvono.peppersdk.model.users.Tip;

import app.ui.base.MvpView;

public interface TipPreferencesView extends MvpView {
    void showError(String error);
    void showErrorMessage(String message);
    void showTipAmountDialog();
    void showUpdateSuccess();
    void showDefaultTipConfirmation(Tip updatedTip);
}
