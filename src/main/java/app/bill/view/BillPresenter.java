/*
 * Declares what a bill screen's presenter must supply. It provides observable streams for the
 * bill's lists, total and flags, and three user actions that return nothing.
 */
package app.bill.view;

import app.ui.base.BasePresenter;

import app.bill.splittable.PaymentItem;

import io.reactivex.Observable;

import java.util.List;

public abstract class BillPresenter extends BasePresenter {

    /**
     * ViewBillFragment combines isEmpty with canAddItems, so neither stream alone changes the
     * placeholders; both must have emitted first.
     */
    public abstract Observable<Boolean> isEmpty();

    public abstract Observable<Boolean> canAddItems();

    public abstract Observable<List<PaymentItem>> getItems();

    public abstract Observable<List<PaymentItem>> getPayments();

    public abstract Observable<List<PaymentItem>> getTips();

    public abstract Observable<List<PaymentItem>> getAdjustments();

    public abstract Observable<Double> getTotal();

    public abstract Observable<Boolean> isSplitEnabled();

    public abstract void addItem();
    public abstract void payBill();
    public abstract void splitBill();
}
