/*
 * Drives the bill checkout screen. The constructor turns the bill use case's item, award, total,
 * tax and split streams, plus the tip stream, into view-ready streams: item rows, award lists, a
 * payable total, a tip-inclusive total and a payment-line breakdown. The overridden getters only
 * hand back these stream instances. Choosing an award maps the view-level award back to its raw
 * adjustment before applying it. Tapping pay reads the current tip and payment method once,
 * submits the payment, and sends the result to the view or the error to the error handlers.
 */
package app.bill.checkout.presenter;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.data.model.NoInternetException;
import com.elnono.tenants.tenantname.data.model.RetryCanceledException;
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;
import com.dorvono.peppersdk.model.order.OrderTotals;
import com.dorvono.peppersdk.model.order.OrderV4Adjustment;

import app.checkout.summary.CheckoutAward;
import app.checkout.summary.CheckoutMappersKt;
import app.checkout.summary.CheckoutOrderItem;
import app.checkout.summary.CheckoutOrderNote;
import app.checkout.summary.CheckoutPaymentInfo;
import app.checkout.summary.CheckoutTip;
import app.checkout.summary.PaymentMethod2;
import app.checkout.summary.PaymentOptionsHelper;
import app.judo.util.Optional;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.AppReviewPrompter;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.util.CredentialValidator;
import app.bill.contract.BillPresenter;
import app.bill.splittable.OrderState;
import app.bill.splittable.PaymentItem;
import app.bill.splittable.PaymentItemType;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CheckoutPresenter2 extends CheckoutPresenter {

    /**
     * Item rows contain only entries of type ITEM, each mapped to a checkout row, and later stages
     * run on the computation scheduler.
     */
    public final Observable<List<CheckoutOrderItem>> paymentItemsStream;
    public final Observable<List<CheckoutOrderNote>> orderNoteStream;
    public final Observable<Optional<CheckoutAward>> selectedAwardStream;
    public final Observable<List<CheckoutAward>> availableAwardsStream;
    /**
     * Emits the balance when the bill has a balance due, otherwise the full total.
     */
    public final Observable<Double> payableTotalStream;
    /**
     * Emits the payable total with the selected tip added when tipping is enabled.
     */
    public final Observable<Double> tipPreviewTotalStream;
    /**
     * Emits the ordered breakdown lines shown above the pay button; the last line is the
     * highlighted total to pay.
     */
    public final Observable<List<CheckoutPaymentInfo>> paymentLinesStream;
    public final Observable<Boolean> processingStream;
    public final BillUseCase billUseCase;
    public final BillPresenter parentPresenter;
    public final ProgressDialogHelper uiLoadingManager;
    public final AppReviewPrompter appReviewManager;

    public CheckoutPresenter2(final TenantSettingsRepository configDataManager,
                       final TipCalculator tipManager,
                       final GooglePayManager googlePayManager,
                       final PayByBankManager payByBankManager,
                       final PreferenceStore storageHelper,
                       final PaymentMethodManager paymentMethodManager,
                       final AppResources resourceManager,
                       final CredentialValidator credentialUtils,
                       final PaymentOptionsHelper checkoutHelper,
                       final BillUseCase billUseCase,
                       final BillPresenter parentPresenter,
                       final ProgressDialogHelper uiLoadingManager,
                       final AppReviewPrompter appReviewManager) {
        super(configDataManager, tipManager, googlePayManager, payByBankManager, storageHelper, paymentMethodManager, checkoutHelper, resourceManager, credentialUtils);
        this.billUseCase = billUseCase;
        this.parentPresenter = parentPresenter;
        this.uiLoadingManager = uiLoadingManager;
        this.appReviewManager = appReviewManager;

        // The order-note and processing streams each emit one fixed value per subscriber: an empty
        // list and false.
        this.orderNoteStream = Observable.just(CollectionsKt.emptyList());
        this.processingStream = Observable.just(false);

        paymentItemsStream = billUseCase.getCheckoutPaymentItems()
                .map(new Function<List<PaymentItem>, List<CheckoutOrderItem>>() {
                    @Override
                    public List<CheckoutOrderItem> apply(List<PaymentItem> paymentItems) {
                        // Payment records and any other non-ITEM entries are dropped here, so they
                        // never appear as item rows.
                        List<PaymentItem> filteredItems = new ArrayList<>();
                        for (PaymentItem paymentItem : paymentItems) {
                            if (paymentItem.getItemType() == PaymentItemType.ITEM) {
                                filteredItems.add(paymentItem);
                            }
                        }
                        List<CheckoutOrderItem> checkoutItems = new ArrayList<>(filteredItems.size());
                        for (PaymentItem item : filteredItems) {
                            checkoutItems.add(CheckoutMappersKt.toCheckoutPaymentItem(item));
                        }
                        return checkoutItems;
                    }
                })
                .observeOn(Schedulers.computation());

        selectedAwardStream = billUseCase.getSelectedAward()
                .map(adjustmentOptional -> adjustmentOptional.map(adjustment -> toCheckoutAward(adjustment)));

        availableAwardsStream = billUseCase.getAvailableAwards()
                .map(adjustments -> {
                    List<CheckoutAward> awards = new ArrayList<>(adjustments.size());
                    for (OrderV4Adjustment adjustment : adjustments) {
                        awards.add(toCheckoutAward(adjustment));
                    }
                    return awards;
                });

        // The split info value is not read; it only acts as a trigger, so a change in splitting
        // recomputes the total even when the totals did not emit. hasBalanceDue() is queried each
        // time the total is recomputed.
        payableTotalStream = Observable.combineLatest(billUseCase.getCheckoutTotal(), billUseCase.getSplittingInfoOptional(), (totals, splittingInfo) -> {
            return billUseCase.hasBalanceDue() ? totals.getBalance() : totals.getTotal();
        });

        // getTotal() returns payableTotalStream, so this line must stay after that assignment;
        // before it, combineLatest would receive a null source and throw.
        tipPreviewTotalStream = Observable.combineLatest(getTotal(), observeTips(), new TipAmountCombiner<>(tipManager));


        // combineLatest emits nothing until all six sources have emitted once, and after that any
        // emission rebuilds the whole list.
        this.paymentLinesStream = Observable.combineLatest(billUseCase.getCheckoutPaymentItems(), billUseCase.getTaxes(), billUseCase.getCheckoutTotal(), billUseCase.getSplittingInfoOptional(),
                        billUseCase.getSelectedAward(), observeTips(), (paymentItems, taxes, totals, splititngInfoOptional, selectedAwardOptional, tipOptional) -> {
                            boolean isPartialPayment = billUseCase.hasBalanceDue();
                            double total = isPartialPayment ? totals.getBalance() : totals.getTotal();
                            CheckoutTip tip = tipOptional.getValue();

                            // The tip is zero when tipping is disabled, no tip is selected or its
                            // value is not positive; otherwise it is calculated against the same
                            // payable total used for the final line.
                            double tipAmount = tipManager.isTipEnabled() && tip != null && tip.getValue() > 0
                                    ? tipManager.calculateTipAmount(tip.getValue(), total, tip.getScheme())
                                    : 0;
                            BillUseCase.SplitInfo splitInfo = splititngInfoOptional.getValue();

                            OrderV4Adjustment selectedAward = selectedAwardOptional.getValue();
                            List<CheckoutPaymentInfo> paymentInfo = new ArrayList<CheckoutPaymentInfo>();
                            // The first line's label depends on the split type, but its amount is
                            // always totals.getCost().
                            if (splitInfo instanceof BillUseCase.SplitInfo.ByCount) {
                                paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_split_by_percentage), totals.getCost(), false));
                            } else if (splitInfo instanceof BillUseCase.SplitInfo.ByItemIds) {
                                paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_split_by_item), totals.getCost(), false));
                            } else {
                                paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_items), totals.getCost(), false));
                            }
                            // A discount line appears only when discounts are non-zero.
                            if (totals.getDiscounts() != 0) {
                                paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_discounts), totals.getDiscounts(), false));
                            }
                            // Only for a partly paid bill that is not split: it adds price times
                            // count over PAYMENT_RECORD entries, then adds totals.getTips(). For
                            // example, two records of -10.00 with count 1 and tips of -1.00 give
                            // -21.00, which is shown. A sum of zero or more adds no line.
                            if (isPartialPayment && splitInfo == null) {
                                // Sum of the payments already recorded on the bill, including their tips
                                double payments = 0;
                                List<PaymentItem> paymentRecords = new ArrayList<>();
                                for (PaymentItem paymentItem : paymentItems) {
                                    if (paymentItem.getItemType() == PaymentItemType.PAYMENT_RECORD) {
                                        paymentRecords.add(paymentItem);
                                    }
                                }
                                for (PaymentItem paymentRecord : paymentRecords) {
                                    payments += (paymentRecord.getPrice() * ((double) paymentRecord.getCount()));
                                }
                                payments += totals.getTips();
                                if (payments < 0) {
                                    paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_payments), payments, false));
                                }
                            }
                            // A charges line appears only when charges are non-zero.
                            if (totals.getCharges() != 0) {
                                paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_charges), totals.getCharges(), false));
                            }
                            // Each tax part becomes its own line under its own name.
                            for (OrderTotals.TaxPart tax : taxes) {
                                paymentInfo.add(new CheckoutPaymentInfo(tax.getName(), tax.getAmount(), false));
                            }
                            if (isPartialPayment) {
                                paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_balance), totals.getBalance(), false));
                            }
                            if (tipAmount > 0) {
                                paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_tip), tipAmount, false));
                            }
                            // The total to pay is the only line flagged true. For example, a
                            // balance of 30.00 with a 3.00 tip gives 33.00.
                            paymentInfo.add(new CheckoutPaymentInfo(resourceManager.getString(R.string.bill_checkout_payment_info_total_to_pay), total + tipAmount, true));
                            return paymentInfo;
                        }
                )
                .observeOn(Schedulers.computation());
    }

    /**
     * This is the single mapping used by both award streams and by applyAward, so the equality
     * match in applyAward depends on all of them going through it.
     */
    public final CheckoutAward toCheckoutAward(OrderV4Adjustment adjustment) {
        return CheckoutAward.Companion.fromAdjustment(adjustment);
    }

    @Override
    public Observable<List<CheckoutOrderNote>> getDeliveryOptions() {
        // Returns the fixed empty note stream built in the constructor.
        return orderNoteStream;
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        // Returns the fixed false stream built in the constructor.
        return processingStream;
    }

    @Override
    public Observable<List<CheckoutOrderItem>> getFees() {
        // Returns the ITEM-only row stream.
        return paymentItemsStream;
    }

    @Override
    public Observable<List<CheckoutPaymentInfo>> getDiscounts() {
        // Returns the payment-line breakdown stream.
        return paymentLinesStream;
    }

    @Override
    public Observable<List<CheckoutAward>> getAwards() {
        // Returns the available awards mapped for display.
        return availableAwardsStream;
    }

    @Override
    public void onCheckoutClicked() {
        // The parent presenter performs the order submission; nothing local is changed first.
        parentPresenter.submitOrder();
    }

    @Override
    public Observable<Double> getTotal() {
        // Returns the payable total without the tip.
        return payableTotalStream;
    }

    @Override
    public Observable<Double> observeTotal() {
        // Returns the total including the tip preview.
        return tipPreviewTotalStream;
    }


    @Override
    public Observable<Optional<CheckoutAward>> observeAwards() {
        // Returns the currently selected award, empty when none is applied.
        return selectedAwardStream;
    }


    @Override
    public void applyAward(CheckoutAward award) {
        if (award == null) {
            // A null award clears the applied adjustment straight away, without reading the award
            // list.
            billUseCase.applyAdjustment(null);
        } else {
            // Reads one snapshot of the available awards, maps each adjustment again, and selects
            // the first whose mapped award equals the given one under null-safe equality. If none
            // matches, null is applied, which clears the selection.
            Disposable awardDisposable = billUseCase.getAvailableAwards()
                    .take(1)
                    .firstOrError()
                    .subscribe(new Consumer<List<? extends OrderV4Adjustment>>() {
                                   @Override
                                   public void accept(List<? extends OrderV4Adjustment> adjustments) {
                                       List<Pair<OrderV4Adjustment, CheckoutAward>> rawAwards = new ArrayList<>(adjustments.size());
                                       for (OrderV4Adjustment adjustment : adjustments) {
                                           rawAwards.add(new Pair<>(adjustment, toCheckoutAward(adjustment)));
                                       }
                                       Pair<OrderV4Adjustment, CheckoutAward> selectedPair = null;
                                       for (Pair<OrderV4Adjustment, CheckoutAward> item : rawAwards) {
                                           if (Intrinsics.areEqual(item.getSecond(), award)) {
                                               selectedPair = item;
                                               break;
                                           }
                                       }
                                       billUseCase.applyAdjustment(selectedPair != null
                                               ? selectedPair.getFirst()
                                               : null
                                       );
                                   }
                               },
                            PrintStackTraceConsumer.INSTANCE
                    );
            // The subscription is tracked through addDisposable alongside the presenter's other
            // subscriptions.
            addDisposable(awardDisposable);
        }
    }

    @Override
    public void detachView() {
        // Detaching the view resets the adjustments, so an award chosen on this screen does not
        // stay applied after it closes.
        billUseCase.resetAdjustments();
    }

    @Override
    public void placeOrder() {
        // The pay tap is logged before any payment work starts.
        AnalyticsManager.getInstance().logOrderCheckoutPayTapped();
        processPayment();
    }

    public void processPayment() {
        // Takes the first tip and payment-method pair only; if the combined stream completed
        // without emitting, firstOrError would produce an error instead.
        Disposable d = Observable.combineLatest(getTipSubject(), observePaymentMethods(), new TipWithMethodCombiner<>())
                .take(1)
                .firstOrError()
                .flatMap(new Function<Pair<? extends Double, ? extends PaymentMethod2>, SingleSource<? extends OrderState>>() {
                    @Override
                    public SingleSource<? extends OrderState> apply(Pair<? extends Double, ? extends PaymentMethod2> tupleVal) {
                        Double tip = tupleVal.component1();
                        PaymentMethod2 method = tupleVal.component2();
                        // A missing payment method fails with IllegalArgumentException, which
                        // reaches handleCheckoutError like any other failure.
                        if (method == null) {
                            return Single.error(new IllegalArgumentException());
                        } else {
                            // The progress dialog built from uiLoadingManager with the processing
                            // message is handed to the use case together with the method and tip.
                            return billUseCase.submitPayment(method, tip, ProgressDialogHelper.prepareDialog$default(uiLoadingManager, R.string.progress_processing_payment, 0, false, null, 10, null));
                        }
                    }
                }).subscribe(
                        paymentResult -> {
                            // On success the streams are bound again, the app-review flag is
                            // saved, and the order state is shown through PaymentResultAction.
                            bindStreams();
                            appReviewManager.saveGoodToReviewFlag();
                            withView(new PaymentResultAction(paymentResult));
                        },
                        throwable -> handleCheckoutError(throwable)
                );
        addDisposable(d);
    }

    /**
     * Only a RetryCanceledException caused by NoInternetException goes to
     * parentPresenter.isPayByBankEnabled(); every other throwable, including the missing-method
     * error, goes to handleCommonError.
     */
    public final void handleCheckoutError(Throwable throwable) {
        if (throwable instanceof RetryCanceledException && ((RetryCanceledException) throwable).getCause() instanceof NoInternetException) {
            parentPresenter.isPayByBankEnabled();
        } else {
            handleCommonError(throwable);
        }
    }
}
