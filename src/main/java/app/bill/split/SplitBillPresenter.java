/*
 * Drives a bill-splitting screen by keeping two counters in behavior subjects: the number of
 * guests the bill is split across ("covers") and the number of shares being paid ("count").
 * Reactive streams built in the constructor derive from these counters and the order stream the
 * enable flags and amounts that the inherited observe methods expose. The action methods check the
 * matching flag, log an analytics event and step a counter. resetSplit sends covers and count to
 * the use case, then closes the view and asks the parent presenter to apply its discount.
 */
package app.bill.split;

import app.bill.contract.BillPresenter;
import app.core.AnalyticsManager;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import com.dorvono.peppersdk.model.order.OrderTotals;
import com.dorvono.peppersdk.model.order.OrderUser;
import com.dorvono.peppersdk.model.order.OrderV4;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplitBillPresenter extends SplitOrderPresenter {
    public final BillUseCase billUseCase;
    public final BillPresenter parentPresenter;
    public final Observable<Boolean> noSplitCovers;
    public final Observable<Double> splitTotal;
    public final BehaviorSubject<Integer> splitCovers;
    public final BehaviorSubject<Integer> splitCount;
    public final Observable<Boolean> canDecSplitCovers;
    public final Observable<Boolean> canIncSplitCovers;
    public final Observable<Boolean> canDecSplitCount;
    public final Observable<Boolean> canIncSplitCount;
    public final Observable<Double> perCoverAmount;
    public final Observable<Double> totalAmount;

    public SplitBillPresenter(BillUseCase billUseCase,
                              BillPresenter parentPresenter) {
        super();

        this.billUseCase = billUseCase;
        this.parentPresenter = parentPresenter;
        // The split total falls back to 0.0 when the order carries no totals object.
        Observable<Double> splitTotalObs = billUseCase.getOrder2().map(order -> {
            OrderTotals totals = order.getTotals();
            return totals != null ? totals.getSplitTotal() : 0.0;
        });
        splitTotal = splitTotalObs;
        // True when the order has no split covers yet; this flag is what allows the guest count to
        // be changed and to be sent in resetSplit.
        Observable<Boolean> noSplitCoversObs = billUseCase.getOrder2().map(order -> {
            return order.getSplitCovers() == null;
        });
        noSplitCovers = noSplitCoversObs;
        // Both counters start at 1, so every combineLatest over them can emit as soon as the
        // order-based stream has emitted.
        Integer one = 1;
        BehaviorSubject<Integer> splitCoversSubject = BehaviorSubject.createDefault(one);
        splitCovers = splitCoversSubject;
        BehaviorSubject<Integer> splitCountSubject = BehaviorSubject.createDefault(one);
        splitCount = splitCountSubject;
        // Guests can only be reduced while covers are still changeable and more than one guest
        // remains.
        Observable<Boolean> canDecSplitCoversObs = Observable.combineLatest(observeSelectAll(), observeSelectedCount(), (canChange, currCovers) -> {
            return canChange && currCovers > 1;
        });
        canDecSplitCovers = canDecSplitCoversObs;
        canIncSplitCovers = observeSelectAll();
        Observable<Boolean> canDecSplitCountObs = observeItemCount().map(count -> {
            return count > 1;
        });
        canDecSplitCount = canDecSplitCountObs;
        // Shares may grow only while they stay below the guest count, which keeps count no greater
        // than covers.
        Observable<Boolean> canIncSplitCountObs = Observable.combineLatest(observeItemCount(), observeSelectedCount(), (currSplitCount, currSplitCovers) -> {
            return currSplitCount < currSplitCovers;
        });
        canIncSplitCount = canIncSplitCountObs;
        // Double divided by the guest count, e.g. a split total of 90.0 with 3 covers gives 30.0
        // per guest.
        Observable<Double> perCoverObs = Observable.combineLatest(observeTotal(), observeSelectedCount(), (total, splitCovers) -> {
            return total / splitCovers.intValue();
        });
        perCoverAmount = perCoverObs;
        // Per-guest amount times shares, e.g. 30.0 with count 2 gives 60.0 to pay.
        Observable<Double> totalObs = Observable.combineLatest(observeSubtotal(), observeItemCount(), (perUser, count) -> {
            return perUser * count.intValue();
        });
        totalAmount = totalObs;
        // Seed split covers from the order: its split covers, else its user count, else 1.
        Disposable disposable = billUseCase.getOrder2().subscribe(new Consumer<OrderV4>() {
            @Override
            public final void accept(OrderV4 it) {
                // An order with 4 users and no split covers seeds 4; with neither, the fallback
                // below seeds 1.
                Integer splitCovers = it.getSplitCovers();
                if (splitCovers == null) {
                    List<OrderUser> users = it.getUsers();
                    if (users != null) {
                        splitCovers = users.size();
                    } else {
                        splitCovers = null;
                    }
                }
                if (splitCovers == null) {
                    splitCovers = Integer.valueOf(1);
                }
                int initialSplitCovers = splitCovers.intValue();
                // Every new order emission overwrites covers, while the share count keeps its
                // current value.
                observeSelectedCount().onNext(Integer.valueOf(initialSplitCovers));
            }
        });
        // Registered with the inherited disposal list so the order subscription ends with the
        // presenter.
        addDisposable(disposable);
    }

    /**
     * Static accessors let the anonymous Action in resetSplit reach the parent presenter and the
     * view.
     */
    public static final BillPresenter getParentPresenter(SplitBillPresenter $this) {
        return $this.parentPresenter;
    }

    public static final void applyAction(SplitBillPresenter $this, Function1 action) {
        $this.withView(action);
    }

    @Override
    public BehaviorSubject<Integer> observeItemCount() {
        return splitCount;
    }

    @Override
    public BehaviorSubject<Integer> observeSelectedCount() {
        return splitCovers;
    }

    @Override
    public void loadOrders() {
        // No default is needed because this flag derives from a behavior subject that always holds
        // a value.
        Object blockingFirst = observeItemsEnabled().blockingFirst();
        if (((Boolean) blockingFirst).booleanValue()) {
            AnalyticsManager.getInstance().logOrderShareSplitDecrease();
            Integer value = observeItemCount().getValue();
            if (value == null) {
                value = 1;
            }
            int currSplitCount = value.intValue();
            observeItemCount().onNext(currSplitCount - 1);
        }
    }

    @Override
    public void refreshOrders() {
        Object blockingFirst = observeCheckoutEnabled().blockingFirst(false);
        if (((Boolean) blockingFirst).booleanValue()) {
            Integer value = observeSelectedCount().getValue();
            if (value == null) {
                value = 1;
            }
            int currSplitCovers = value.intValue();
            Integer value2 = observeItemCount().getValue();
            if (value2 == null) {
                value2 = 1;
            }
            int splitCount = value2.intValue();
            if (currSplitCovers > 1) {
                AnalyticsManager.getInstance().logOrderShareSplitGuestDecrease();
                observeSelectedCount().onNext(currSplitCovers - 1);
                // When shares equal guests, the share count drops too so it never exceeds the new
                // guest count, e.g. 3/3 becomes 2/2.
                if (currSplitCovers == splitCount) {
                    observeItemCount().onNext(splitCount - 1);
                }
            } else {
                // With one guest or fewer, the share count resets to 1.
                observeItemCount().onNext(1);
                observeItemCount().onNext(1);
            }
        }
    }

    @Override
    public Observable<Boolean> observeSelectAll() {
        return noSplitCovers;
    }

    @Override
    public Observable<Boolean> observeItemsEnabled() {
        return canDecSplitCount;
    }

    @Override
    public Observable<Boolean> observeCheckoutEnabled() {
        return canDecSplitCovers;
    }

    @Override
    public Observable<Boolean> observeLoading() {
        return canIncSplitCount;
    }

    @Override
    public Observable<Boolean> observeEmpty() {
        return canIncSplitCovers;
    }

    @Override
    public Observable<Double> observeTotal() {
        return splitTotal;
    }

    @Override
    public Observable<Double> observeSubtotal() {
        return perCoverAmount;
    }

    @Override
    public Observable<Double> observeTax() {
        return totalAmount;
    }

    @Override
    public void submitSplit() {
        Object blockingFirst = observeEmpty().blockingFirst(false);
        if (((Boolean) blockingFirst).booleanValue()) {
            AnalyticsManager.getInstance().logOrderShareSplitGuestIncrease();
            Integer value = observeSelectedCount().getValue();
            if (value == null) {
                value = 0;
            }
            int currSplitCovers = value.intValue();
            observeSelectedCount().onNext(currSplitCovers + 1);
        }
    }

    @Override
    public void cancelSplit() {
        Object blockingFirst = observeLoading().blockingFirst(false);
        if (((Boolean) blockingFirst).booleanValue()) {
            AnalyticsManager.getInstance().logOrderShareSplitIncrease();
            Integer value = observeItemCount().getValue();
            if (value == null) {
                value = 0;
            }
            int currSplitCount = value.intValue();
            observeItemCount().onNext(currSplitCount + 1);
        }
    }

    @Override
    public void resetSplit() {
        AnalyticsManager.getInstance().logOrderShareSplitSubmitTapped();
        Object canChangeSplitCovers = observeSelectAll().blockingFirst(false);
        Integer value = observeSelectedCount().getValue();
        // If either counter has no value, nothing is submitted.
        if (value != null) {
            int currSplitCovers = value.intValue();
            Integer value2 = observeItemCount().getValue();
            if (value2 != null) {
                int currSplitCount = value2.intValue();
                Completable startTask;
                if (((Boolean) canChangeSplitCovers).booleanValue()) {
                    startTask = billUseCase.changeOrderSplit(currSplitCovers);
                } else {
                    startTask = Completable.complete();
                }
                // andThen runs updateSplittingInfo only after the cover change completes, and an
                // error from either step skips closing the view and the discount call.
                Disposable disposable = startTask.andThen(billUseCase.updateSplittingInfo(new BillUseCase.SplitInfo.ByCount(currSplitCount))).subscribe(new Action() {
                    @Override
                    public final void run() {
                        SplitBillPresenter.applyAction(SplitBillPresenter.this, (Function1<SplitOrderView, Unit>) view -> {
                            view.close();
                            return Unit.INSTANCE;
                        });
                        SplitBillPresenter.getParentPresenter(SplitBillPresenter.this).applyDiscount();
                    }
                }, error -> {
                });
                addDisposable(disposable);
            }
        }
    }
}
