/*
 * Screen callbacks the check-in presenter drives: loading, table with colour, error text or code,
 * success, empty state, consent and welcome.
 */
package app.checkin.presenter;

import app.ui.base.MvpView;

public interface CheckinView extends MvpView {

    void showLoading();

    void showTable(String table, int color);

    void showError(String message);

    void showErrorCode(int status);

    void showSuccess();

    void showEmpty();

    void showConsentDialog();

    void showWelcome();
}
