package app.bill.claim;

import app.ui.base.BasePresenter;
import app.ui.base.MvpView;
import app.bill.splittable.SplittableOrderItem;

import io.reactivex.Observable;

import java.util.List;

/**
 * Checkout contract. selectItem and toggleClaimAll change the selection, confirmSplit applies it,
 * and items, total, validity and loading are exposed as streams.
 */
public abstract class CheckoutViewModel extends BasePresenter<MvpView> {
    public abstract Observable<List<SplittableOrderItem>> observeItems();

    public abstract void selectItem(SplittableOrderItem item);

    public abstract void confirmSplit();

    public abstract void toggleClaimAll();

    public abstract Observable<Double> observeTotal();

    public abstract Observable<Boolean> observeInProgress();

    public abstract Observable<Boolean> observeHasClaimedItems();
}
