/*
 * Places orders through the repository and reports the outcome through small callback interfaces
 * instead of exposing Rx types. A successful placement stores the new order id and its location in
 * preferences before telling the caller. observeOrder later fetches an order by id and routes it
 * by its state string.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.checkout.dialogs.ProgressDialog;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.order.Redemption;

import java.util.List;

public class OrderManager {

    /**
     * At most one method fires per emitted order, picked by its state.
     */
    public interface OrderCallback {
        void onCompleted(Order order);
        void onPending(Order order);
        void onError(String error);
    }

    public interface StringCallback {
        void onSuccess(String value);
        void onFailure(String error);
    }

    public final ProgressDialogHelper resources;
    public final PepperRepository sdkHelper;
    public final PreferenceStore storage;

    public OrderManager(PepperRepository sdkHelper, PreferenceStore storage, ProgressDialogHelper resources) {
        this.sdkHelper = sdkHelper;
        this.storage = storage;
        this.resources = resources;
    }

    public void submitOrder(List<BasketItem> orderLines,
            List<Redemption> redemptions, double tip, String message,
            Location location, StringCallback callback) {

        // A progress dialog is built from the place-order string and handed to the repository
        // along with the order content.
        sdkHelper.placeOrder(
                location,
                orderLines,
                redemptions,
                tip,
                message,
                resources.createResourceDialog(R.string.progress_place_order)
        ).subscribe(orderId -> {
            saveOrderAndNotify(location, callback, orderId);
        }, error -> {
            // Passes the throwable's message as-is, which can be null.
            callback.onFailure(error.getMessage());
        });
    }

    public void observeOrder(String orderId, OrderCallback callback, ProgressDialog progressDialog) {
        // Lookup errors go to an empty consumer, so the callback hears nothing when the fetch
        // fails.
        sdkHelper.getOrderDetails(orderId, progressDialog)
                .subscribe(order -> {
                    // States other than PENDING, ERROR and COMPLETED fall through with no
                    // callback.
                    switch (order.getState()) {
                        case "PENDING":
                            callback.onPending(order);
                            break;
                        case "ERROR":
                            callback.onError(order.getStateDetail().getMessage());
                            break;
                        case "COMPLETED":
                            callback.onCompleted(order);
                            break;
                    }

                }, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    private void saveOrderAndNotify(Location location, StringCallback callback, String orderId) {
        // Stored before onSuccess so the callback can already read the saved id and location.
        storage.setOrderId(orderId);
        storage.setOrderLocation(location);
        callback.onSuccess(orderId);
    }

}
