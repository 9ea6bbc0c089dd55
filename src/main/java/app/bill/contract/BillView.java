package app.bill.contract;

import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.MvpView;

import io.reactivex.Single;

public interface BillView extends MvpView {
    void showSplitByPercentDialog();

    void showErrorDialog(String message);

    void navigateToLocation(Location location, String orderId, String tabName);

    /**
     * The view asks the user to confirm starting an order at the location; true on confirm.
     */
    Single<Boolean> showStartOttConfirmation(String locationTitle);

    void showFatalErrorDialog(String message);

    android.app.Activity asActivity();

    void onBackStackEmpty();
}
