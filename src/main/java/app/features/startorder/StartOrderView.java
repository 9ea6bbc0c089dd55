package app.features.startorder;

import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.MvpView;

import io.reactivex.Single;

/**
 * The start-order screen as its presenter sees it: confirmations, errors and the location and
 * not-found states of an order-to-table or pay-at-table start.
 */
public interface StartOrderView extends MvpView {

    void showError(String reason);

    void hideLoading();

    void onTitleChanged(String title);

    /** Emits whether the user goes on with paying the given table's bill. */
    Single<Boolean> checkAvailability(String locationName, String table);

    /** Emits whether the user confirms starting an order at the named location. */
    Single<Boolean> validateCode(String locationName);

    void showLocationDetails(Location location, String tableNumber, String tableReference);

    void showPATStartError(String message, boolean hideTabOnDismiss);

    /** The bill was not found; menuUrl is the location's page to show instead. */
    void showOrderNotFound(String message, String menuUrl);

    final class StartOrderViewDefaults {

        private StartOrderViewDefaults() {
        }

        /** Mask bit 2 leaves hideTabOnDismiss at its default, false. */
        public static void showPATStartErrorWithDefaults$default(StartOrderView view, String message, boolean hideTabOnDismiss, int mask, Object marker) {
            view.showPATStartError(message, (mask & 2) != 0 ? false : hideTabOnDismiss);
        }
    }
}
