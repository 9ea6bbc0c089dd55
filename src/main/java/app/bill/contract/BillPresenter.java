package app.bill.contract;

import com.dorvono.peppersdk.model.order.OrderUser;

import app.ui.base.BasePresenter;

import io.reactivex.b_2;
import io.reactivex.q_2;

import java.util.List;

/**
 * This is the contract for the bill screens. State reaches the view as q_2 streams, and user
 * actions arrive as void calls with no result.
 */
public abstract class BillPresenter extends BasePresenter<BillView> {
    public abstract void applyDiscount();

    public abstract b_2 getBackpressureStrategy();

    public abstract void openCheckout();

    public abstract double getTotalAmount();

    public abstract void openMain();

    public abstract boolean isCheckoutEnabled();

    public abstract boolean isGooglePayAvailable();

    public abstract boolean isPayByBankEnabled();

    public abstract void openSplitByItem();

    public abstract void loadOrder();

    /**
     * Going by its type, this stream carries BillScreen values, not amounts.
     */
    public abstract q_2<BillScreen> observeCashLimit();

    public abstract q_2<String> observeCurrency();

    public abstract q_2<String> observeError();

    public abstract q_2<String> observeGooglePay();

    public abstract q_2<Boolean> observeLoading();

    public abstract q_2<String> observeOrderId();

    public abstract q_2<Boolean> observePayByBank();

    public abstract q_2<String> observeTotal();

    public abstract q_2<List<OrderUser>> observeUsers();

    public abstract void onBackPressed();

    public abstract void onRetry();

    public abstract void setPaymentMethod(String method);

    public abstract void submitOrder();

    public abstract void toggleLoading();

    public abstract void refresh();
}
