/*
 * Redeems a voucher code. An empty code is reported to the view at once. Any other code is sent to
 * the repository along with a progress text dialog. The result is logged to analytics and then
 * reported to the view: on success it shows a confirmation and then closes the dialog, and on
 * failure it passes the error message to the view.
 */
package app.vouchers.redeem;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.vouchers.VouchersResponse;

import app.cache.PepperRepository;
import app.core.AnalyticsManager;
import app.core.ProgressDialogHelper;

public class RedeemPresenterImpl extends RedeemPresenter {
    public final ProgressDialogHelper stringResources;
    public final PepperRepository voucherRepository;

    public RedeemPresenterImpl(PepperRepository voucherRepository, ProgressDialogHelper stringResources) {
        this.voucherRepository = voucherRepository;
        this.stringResources = stringResources;
    }

    @Override
    public void redeemVoucher(final String voucherCode) {
        // An empty string triggers the empty-code error and no request is made.
        if (voucherCode.isEmpty()) {
            getView().showEmptyCodeError();
        } else {
            addDisposable(
                    voucherRepository
                            .getVouchers(voucherCode, stringResources.createTextDialog(R.string.progress_redeem_voucher))
                            .doOnSuccess(voucher -> AnalyticsManager.getInstance().logVoucherCodeRedeemSuccess())
                            .doOnError(throwable -> AnalyticsManager.getInstance().logVoucherCodeRedeemError(throwable.getMessage()))
                            .subscribe(this::onRedeemSuccess, this::onRedeemError)
            );
        }
    }

    private void onRedeemSuccess(VouchersResponse vouchersResponse) {
        // The confirmation is shown before the dialog closes.
        runWhenReady(view -> {
            view.showRedeemSuccess();
            view.closeRedeemDialog();
        });
    }

    private void onRedeemError(Throwable throwable) {
        runWhenReady(view -> view.showRedeemError(throwable.getMessage()));
    }
}
