package app.bill.split;

import app.ui.BasePresenter;

import io.reactivex.q_2;

/**
 * Presenter for the split-order screen, bound to a SplitOrderView. The observe methods give the
 * values the view renders, and submitSplit, cancelSplit and resetSplit are its actions.
 */
public abstract class SplitOrderPresenter extends BasePresenter<SplitOrderView> {

    public abstract void loadOrders();

    public abstract void refreshOrders();

    public abstract q_2<Double> observeSubtotal();
    public abstract q_2<Double> observeTotal();
    public abstract q_2<Double> observeTax();
    public abstract q_2<Boolean> observeLoading();
    public abstract q_2<Boolean> observeEmpty();
    public abstract q_2<Integer> observeItemCount();
    public abstract q_2<Integer> observeSelectedCount();
    public abstract q_2<Boolean> observeSelectAll();

    public abstract q_2<Boolean> observeItemsEnabled();

    public abstract q_2<Boolean> observeCheckoutEnabled();

    public abstract void submitSplit();

    public abstract void cancelSplit();

    public abstract void resetSplit();
}
