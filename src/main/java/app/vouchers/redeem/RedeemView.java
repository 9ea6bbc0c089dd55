/*
 * The view contract the redeem presenter drives: a success notice, closing the dialog, a request
 * error message and an empty-code error.
 */
package app.vouchers.redeem;

import app.ui.base.MvpView;

public interface RedeemView extends MvpView
{
    void showRedeemSuccess();
    void closeRedeemDialog();
    void showRedeemError(String errorMessage);
    void showEmptyCodeError();
}
