/*
 * Abstract presenter whose implementations redeem a voucher code for a RedeemView.
 */
package app.vouchers.redeem;

import app.ui.base.BasePresenter;

public abstract class RedeemPresenter extends BasePresenter<RedeemView> {
    public abstract void redeemVoucher(final String voucherCode);
}
