package app.bill.claim;

import app.ui.base.BaseViewModel;
import app.bill.splittable.SplittableOrderItem;

import io.reactivex.q_2;

import java.util.List;

/**
 * Checkout contract. selectItem and reset change the selection, and items, total, validity and
 * loading are exposed as streams.
 */
public abstract class CheckoutViewModel extends BaseViewModel {
    public abstract q_2<List<SplittableOrderItem>> observeItems();

    public abstract void selectItem(SplittableOrderItem item);

    public abstract void reset();

    public abstract void submit();

    public abstract q_2<Double> observeTotal();

    public abstract q_2<Boolean> observeValid();

    public abstract q_2<Boolean> observeLoading();
}
