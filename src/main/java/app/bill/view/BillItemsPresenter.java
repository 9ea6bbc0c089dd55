/*
 * Splits the bill use case's single stream of payment-item groups into separate streams for a bill
 * view: regular items, adjustments and payment records. Each of these is a map over getItemGroups
 * that runs a type filter on every emitted list. The three streams, plus a fixed empty tips list,
 * are each tested for emptiness and merged into the flag returned by isEmpty. Total, split and
 * add-item flags are passed straight through from the use case, and user actions are forwarded to
 * the parent presenter after optional analytics logging.
 */
package app.bill.view;

import app.bill.splittable.PaymentItem;
import app.bill.splittable.PaymentItemType;
import app.core.AnalyticsManager;
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

public final class BillItemsPresenter extends BillPresenter {

    /**
     * Receives every user action; this class holds no navigation logic of its own.
     */
    public final app.bill.contract.BillPresenter parent;
    public final Observable<List<PaymentItem>> items;
    public final Observable<List<PaymentItem>> adjustments;
    public final Observable<List<PaymentItem>> paymentRecords;
    public final Observable<List<PaymentItem>> emptyItems;
    public final Observable<Double> total;
    public final Observable<Boolean> allChecksPassed;
    public final Observable<Boolean> isPaid;
    public final Observable<Boolean> hasDiscount;
    public final Observable<List<PaymentItem>> orderItems;

    public BillItemsPresenter(@NotNull BillUseCase billUseCase, @NotNull app.bill.contract.BillPresenter parentPresenter) {
        super();
        this.parent = parentPresenter;

        // Shared source of the three filtered streams, so all of them reflect the same latest list
        // of groups.
        this.orderItems = billUseCase.getItemGroups();
        this.items = orderItems.map(ItemsFilter.INSTANCE);
        this.adjustments = orderItems.map(AdjustmentsFilter.INSTANCE);
        this.paymentRecords = orderItems.map(PaymentRecordsFilter.INSTANCE);
        // Emits one empty list and completes; because it backs getTips, the tips check below emits
        // true exactly once.
        this.emptyItems = Observable.just(CollectionsKt.<PaymentItem>emptyList());
        // These getters return the fields assigned above, so these lines must stay after them;
        // calling map on a still-null field would throw.
        Observable<Boolean> check1 = getItems().map(ItemsEmptyCheck.INSTANCE);
        Observable<Boolean> check2 = getAdjustments().map(AdjustmentsEmptyCheck.INSTANCE);
        Observable<Boolean> check3 = getPayments().map(PaymentRecordsEmptyCheck.INSTANCE);
        // With tips always empty, check4 is constantly true and the combined flag turns on items,
        // adjustments and payment records alone; combineLatest emits nothing until each of the
        // four checks has emitted once, so isEmpty stays silent until the use case delivers its
        // first list.
        Observable<Boolean> check4 = getTips().map(ExtraListEmptyCheck.INSTANCE);
        // true only while every one of the four lists is empty
        this.allChecksPassed = Observable.combineLatest(check1, check2, check3, check4, AllTrueCombiner.INSTANCE);
        // canAddItems exposes getMpoEnabled, getTotal exposes getTotal2 and isSplitEnabled exposes
        // getSplittingEnabled, each unchanged.
        this.isPaid = billUseCase.getMpoEnabled();
        this.total = billUseCase.getTotal2();
        this.hasDiscount = billUseCase.getSplittingEnabled();
    }

    @Override
    @NotNull
    public Observable<List<PaymentItem>> getAdjustments() {
        return adjustments;
    }

    @Override
    @NotNull
    public Observable<Boolean> isSplitEnabled() {
        return hasDiscount;
    }


    @Override
    @NotNull
    public Observable<Boolean> canAddItems() {
        return isPaid;
    }

    @Override
    @NotNull
    public Observable<List<PaymentItem>> getItems() {
        return items;
    }

    @Override
    @NotNull
    public Observable<List<PaymentItem>> getPayments() {
        return paymentRecords;
    }

    @Override
    @NotNull
    public Observable<List<PaymentItem>> getTips() {
        return emptyItems;
    }

    @Override
    @NotNull
    public Observable<Double> getTotal() {
        return total;
    }

    @Override
    public void addItem() {
        // Forwards to the parent's onRetry; unlike payBill and splitBill, nothing is logged.
        parent.onRetry();
    }

    @Override
    public void payBill() {
        // The tap is logged first, then the parent handles it through onBackPressed.
        AnalyticsManager.getInstance().logOrderSummaryPayTapped();
        parent.onBackPressed();
    }

    @Override
    public void splitBill() {
        AnalyticsManager.getInstance().logOrderSummarySplitTapped();
        parent.loadOrder();
    }

    /**
     * Nothing to start: all streams are built in the constructor.
     */
    @Override
    public void onViewReady() {
        // no-op
    }

    @Override
    @NotNull
    public Observable<Boolean> isEmpty() {
        return allChecksPassed;
    }

    /**
     * Maps a list to true when it is empty; the four check classes do the same on items,
     * adjustments, payments and tips respectively.
     */
    public static final class ItemsEmptyCheck implements Function<List<PaymentItem>, Boolean> {
        public static final ItemsEmptyCheck INSTANCE = new ItemsEmptyCheck();

        @Override
        @NotNull
        public final Boolean apply(@NotNull List<PaymentItem> it) {
            return it.isEmpty();
        }
    }

    public static final class AdjustmentsEmptyCheck implements Function<List<PaymentItem>, Boolean> {
        public static final AdjustmentsEmptyCheck INSTANCE = new AdjustmentsEmptyCheck();

        @Override
        @NotNull
        public final Boolean apply(@NotNull List<PaymentItem> it) {
            return it.isEmpty();
        }
    }

    public static final class PaymentRecordsEmptyCheck implements Function<List<PaymentItem>, Boolean> {
        public static final BillItemsPresenter.PaymentRecordsEmptyCheck INSTANCE = new BillItemsPresenter.PaymentRecordsEmptyCheck();

        @Override
        @NotNull
        public final Boolean apply(@NotNull List<PaymentItem> it) {
            return it.isEmpty();
        }
    }

    public static final class ExtraListEmptyCheck implements Function<List<PaymentItem>, Boolean> {
        public static final ExtraListEmptyCheck INSTANCE = new ExtraListEmptyCheck();

        @Override
        @NotNull
        public final Boolean apply(@NotNull List<PaymentItem> it) {
            return it.isEmpty();
        }
    }

    /**
     * Example: items empty (true), adjustments empty (true), one payment record (false), tips
     * (true) gives false, so the bill is not reported empty.
     */
    public static final class AllTrueCombiner implements Function4<Boolean, Boolean, Boolean, Boolean, Boolean> {
        public static final BillItemsPresenter.AllTrueCombiner INSTANCE = new BillItemsPresenter.AllTrueCombiner();

        @Override
        @NotNull
        public final Boolean apply(@NotNull Boolean b1, @NotNull Boolean b2, @NotNull Boolean b3, @NotNull Boolean b4) {
            return b1 && b2 && b3 && b4;
        }
    }

    /**
     * Copies ITEM entries into a new list in source order, e.g. [ITEM a, PAYMENT_RECORD p, ITEM b]
     * gives [a, b]; an empty input gives an empty list, and an item of any other type lands in
     * none of the three streams.
     */
    public static final class ItemsFilter implements Function<List<PaymentItem>, List<PaymentItem>> {
        public static final BillItemsPresenter.ItemsFilter INSTANCE = new BillItemsPresenter.ItemsFilter();

        @Override
        @NotNull
        public final List<PaymentItem> apply(@NotNull List<PaymentItem> it) {
            List<PaymentItem> filtered = new ArrayList<>();

            for (PaymentItem item : it) {
                if (item.getItemType() == PaymentItemType.ITEM) {
                    filtered.add(item);
                }
            }

            return filtered;
        }
    }

    /**
     * On the same example this yields an empty list, so AdjustmentsEmptyCheck emits true.
     */
    public static final class AdjustmentsFilter implements Function<List<PaymentItem>, List<PaymentItem>> {
        public static final BillItemsPresenter.AdjustmentsFilter INSTANCE = new BillItemsPresenter.AdjustmentsFilter();

        @Override
        @NotNull
        public final List<PaymentItem> apply(@NotNull List<PaymentItem> it) {
            List<PaymentItem> filtered = new ArrayList<>();

            for (PaymentItem item : it) {
                if (item.getItemType() == PaymentItemType.ADJUSTMENT) {
                    filtered.add(item);
                }
            }

            return filtered;
        }
    }

    /**
     * On the same example this yields [p], which makes the combined emptiness flag false.
     */
    public static final class PaymentRecordsFilter implements Function<List<PaymentItem>, List<PaymentItem>> {
        public static final BillItemsPresenter.PaymentRecordsFilter INSTANCE = new BillItemsPresenter.PaymentRecordsFilter();

        @Override
        @NotNull
        public final List<PaymentItem> apply(@NotNull List<PaymentItem> it) {
            List<PaymentItem> filtered = new ArrayList<>();

            for (PaymentItem item : it) {
                if (item.getItemType() == PaymentItemType.PAYMENT_RECORD) {
                    filtered.add(item);
                }
            }

            return filtered;
        }
    }
}
