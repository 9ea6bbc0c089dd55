package app.bill.contract;

import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.MvpView;

import io.reactivex.Single;

public interface BillView extends MvpView {
    void hideLoading();

    void showError(String message);

    void showLocation(Location location, String appName, String appPackage);

    /**
     * The view is asked to check the coupon and answers with an x<Boolean>, not a plain boolean.
     */
    Single<Boolean> validateCoupon(String coupon);

    void showMessage(String message);
}
