/*
 * Declares the presenter contract for the split-order screen over `SplitOrderView`. It has load
 * and refresh calls and the submit, cancel and reset actions. It also exposes RxJava `Observable`
 * streams for the amounts, loading and empty flags, item and selection counts, select-all state
 * and the enabled states of items and checkout.
 */
package app.bill.split;

import app.ui.base.BasePresenter;

import io.reactivex.Observable;

public abstract class SplitOrderPresenter extends BasePresenter<SplitOrderView> {

    public abstract void loadOrders();

    public abstract void refreshOrders();

    public abstract Observable<Double> observeSubtotal();
    public abstract Observable<Double> observeTotal();
    public abstract Observable<Double> observeTax();
    public abstract Observable<Boolean> observeLoading();
    public abstract Observable<Boolean> observeEmpty();
    public abstract Observable<Integer> observeItemCount();
    public abstract Observable<Integer> observeSelectedCount();
    public abstract Observable<Boolean> observeSelectAll();

    public abstract Observable<Boolean> observeItemsEnabled();

    public abstract Observable<Boolean> observeCheckoutEnabled();

    public abstract void submitSplit();

    public abstract void cancelSplit();

    public abstract void resetSplit();
}
