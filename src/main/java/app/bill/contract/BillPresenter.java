/*
 * Abstract presenter contract for the bill screen, attached to a BillView through BasePresenter.
 * Subclasses publish state to the view as RxJava Observables, such as the current BillScreen,
 * loading and ready flags, a String total and the order's users. They take user actions as plain
 * void calls. No behaviour lives here, so every rule comes from the concrete subclass.
 */
package app.bill.contract;

import com.dorvono.peppersdk.model.order.OrderUser;

import app.ui.base.BasePresenter;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

public abstract class BillPresenter extends BasePresenter<BillView> {
    public abstract void applyDiscount();

    public abstract Completable getBackpressureStrategy();

    public abstract void openCheckout();

    /**
     * A synchronous numeric value, unlike the String stream that observeTotal returns.
     */
    public abstract double getTotalAmount();

    public abstract void closeCheckout();

    public abstract boolean isSplitEnabled();

    public abstract boolean isGooglePayAvailable();

    public abstract boolean isPayByBankEnabled();

    public abstract void onStart();

    public abstract void loadOrder();

    public abstract Observable<BillScreen> observeScreen();

    public abstract Observable<String> observeCurrency();

    public abstract Observable<String> observeError();

    public abstract Observable<String> observePaymentStatus();

    public abstract Observable<Boolean> observeLoading();

    public abstract Observable<String> observeOrderId();

    public abstract Observable<Boolean> observeReady();

    public abstract Observable<String> observeTotal();

    public abstract Observable<List<OrderUser>> observeUsers();

    public abstract void onBackPressed();

    public abstract void onRetry();

    public abstract void selectPaymentMethod(String method);

    public abstract void submitOrder();

    public abstract void onStop();

    public abstract void refreshTotals();
}
