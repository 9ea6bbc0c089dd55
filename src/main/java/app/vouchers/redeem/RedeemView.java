package app.vouchers.redeem;

import app.ui.base.BaseView;

/**
 * Callbacks driven by the redeem presenter; showEmptyCodeError covers input rejected before any
 * request.
 */
public interface RedeemView extends BaseView
{
    void showRedeemSuccess();
    void closeRedeemDialog();
    void showRedeemError(String errorMessage);
    void showEmptyCodeError();
}
