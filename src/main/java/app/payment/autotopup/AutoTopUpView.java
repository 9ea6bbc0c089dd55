/*
 * Screen contract for auto top-up; each method is called either by a show action or directly by
 * the presenter, such as setToggleChecked on dismiss.
 */
package app.payment.autotopup;

import app.ui.base.MvpView;

public interface AutoTopUpView extends MvpView {

    void setToggleChecked(boolean enabled);

    void showLowBalanceWarning();

    void showToggleError(String message);

    void showEnabledDialog();

    void showTopUpError(String message);

    void showTopUpSuccess(int amount);

    void showErrorMessage(String message);

    void showPaymentError(String message);

    void showRemoveDialog();

    void showTopUpTimeoutError();
}
