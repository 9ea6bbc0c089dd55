package com.elnono.tenants.tenantname.features.bill.model;

import com.dorvono.peppersdk.model.error.ClaimError;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderTotals;
import com.dorvono.peppersdk.model.order.OrderUser;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Adjustment;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;
import app.checkout.dialogs.ProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.bill.splittable.OrderState;
import app.bill.splittable.PaymentItem;
import app.bill.splittable.SplittableOrderItem;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.checkout.summary.PaymentMethod2;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.judo.util.Optional;
import app.pepper.events.menu.Nonce;
import app.util.ErrorHandler;
import app.util.OrderBillCalculator;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Paying one open bill (pay at table): the order and its location, how the user splits it (by a
 * number of covers or by the items they claim), the award applied, and the payment by card, Google
 * Pay or pay by bank. The bill screens share one instance and observe its streams.
 */
public final class BillUseCase {

    private final PepperRepository repository;
    private final PreferenceStore storage;
    private final TenantSettingsRepository settings;
    private final ErrorHandler errorHandler;
    private final OrderBillCalculator calculator;
    private final GooglePayManager googlePayManager;
    private final PayByBankManager payByBankManager;
    private final AppResources resources;
    private final ProgressDialogHelper progress;

    private final BehaviorSubject<OrderV4> order = BehaviorSubject.create();
    private final BehaviorSubject<Location> location = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> loading = BehaviorSubject.createDefault(Boolean.FALSE);
    private final BehaviorSubject<Optional<SplitInfo>> splitInfo = BehaviorSubject.createDefault(Optional.FACTORY.<SplitInfo>empty());
    private final BehaviorSubject<Optional<OrderV4Adjustment>> selectedAward = BehaviorSubject.createDefault(Optional.FACTORY.<OrderV4Adjustment>empty());
    /** The server's pricing of what is paid now: the split share with the award. */
    private final BehaviorSubject<OrderV4> checkout = BehaviorSubject.create();
    private final PublishSubject<JourneyError> errors = PublishSubject.create();
    /** Completes when the whole bill is paid or closed. */
    private final CompletableSubject finished = CompletableSubject.create();
    /** Completes when this user's part is paid or they left the bill. */
    private final CompletableSubject userFinished = CompletableSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Nonce nonce = new Nonce();

    private String orderId;
    private boolean checkoutFinished;

    public BillUseCase(PepperRepository repository, PreferenceStore storage, TenantSettingsRepository settings, ErrorHandler errorHandler, OrderBillCalculator calculator, GooglePayManager googlePayManager, PayByBankManager payByBankManager, AppResources resources, ProgressDialogHelper progress) {
        this.repository = repository;
        this.storage = storage;
        this.settings = settings;
        this.errorHandler = errorHandler;
        this.calculator = calculator;
        this.googlePayManager = googlePayManager;
        this.payByBankManager = payByBankManager;
        this.resources = resources;
        this.progress = progress;
    }

    /** Starts on the bill with this id; false when it is the bill already shown. */
    public final boolean setOrderId(String orderId) {
        if (orderId == null || orderId.equals(this.orderId)) {
            return false;
        }
        this.orderId = orderId;
        this.checkoutFinished = false;
        disposables.add(loadOrderCurrent().subscribe(() -> { }, error -> errors.onNext(new JourneyError.FatalError(messageOf(error)))));
        return true;
    }

    /** Loads the bill again; its location too, the first time. */
    public final Completable loadOrderCurrent() {
        return repository.getOrder(orderId, null)
                .doOnSubscribe(d -> loading.onNext(Boolean.TRUE))
                .doFinally(() -> loading.onNext(Boolean.FALSE))
                .flatMap(loaded -> location.hasValue() ? Single.just(loaded)
                        : repository.getLocation(loaded.getLocationId(), null).doOnSuccess(location::onNext).map(place -> loaded))
                .doOnSuccess(this::publish)
                .ignoreElement();
    }

    private void publish(OrderV4 loaded) {
        order.onNext(loaded);
        if (!loaded.isOpen() || !loaded.getOrderItems().isEmpty() && calculator.isFullyPaid(loaded, Collections.<String>emptyList())) {
            finished.onComplete();
        }
        refreshCheckout();
    }

    /** Prices what is paid now: the split share, with the chosen award. */
    private void refreshCheckout() {
        disposables.add(runCheckoutCalculation2()
                .subscribe(priced -> { }, error -> errors.onNext(new JourneyError.GeneralError(messageOf(error)))));
    }

    /** Asks the server to price the split share with the chosen award, and publishes the result. */
    public final Single<OrderV4> runCheckoutCalculation2() {
        SplitInfo split = splitInfo.getValue().getValue();
        List<Long> itemIds = null;
        if (split instanceof SplitInfo.ByItemIds) {
            itemIds = new ArrayList<>();
            for (String id : ((SplitInfo.ByItemIds) split).getItemIds()) {
                itemIds.add(Long.valueOf(id));
            }
        }
        return repository.api.updateOrderAdjustment(orderId, selectedAward.getValue().getValue(), null, itemIds)
                .doOnSuccess(checkout::onNext);
    }

    private String messageOf(Throwable error) {
        return error.getMessage() != null ? error.getMessage() : resources.getString(R.string.error_abstract);
    }

    public final void clearDisposables() {
        disposables.clear();
    }

    public final Observable<JourneyError> getErrors() {
        return errors;
    }

    public final Completable getFinishedSubject() {
        return finished;
    }

    public final Completable getUserFinishedSubject() {
        return userFinished;
    }

    public final boolean isCheckoutFinished() {
        return checkoutFinished;
    }

    public final Observable<Boolean> getLoadingFlow() {
        return loading;
    }

    public final Observable<Location> getLocation() {
        return location;
    }

    public final Observable<OrderV4> getOrder2() {
        return order;
    }

    public final Observable<String> getPatWaitMessage() {
        return order.map(o -> o.getDeliveryLocation() != null ? o.getDeliveryLocation() : "");
    }

    public final Observable<String> getCheckMessage() {
        return order.map(o -> o.getCheckId() != null ? o.getCheckId() : "");
    }

    public final Observable<String> getPassphraseFlow() {
        return order.map(o -> o.getPassphrase() != null ? o.getPassphrase() : "");
    }

    public final Observable<String> getPinFlow() {
        return order.map(o -> o.getPin() != null ? o.getPin() : "");
    }

    public final Observable<List<OrderUser>> getOrderUsers() {
        return order.map(o -> o.getUsers() != null ? o.getUsers() : Collections.<OrderUser>emptyList());
    }

    /** The bill's lines, item by item with their modifiers, then adjustments and payments. */
    public final Observable<List<PaymentItem>> getItemGroups() {
        return order.map(o -> calculator.buildLineItems(o, true));
    }

    public final Observable<Double> getTotal2() {
        return order.map(o -> o.getTotals() != null ? o.getTotals().getTotal() : 0.0);
    }

    /** Further items can be added to the bill: the tenant allows it and the bill is open. */
    public final Observable<Boolean> getMpoEnabled() {
        return order.map(o -> settings.isMultiPartEnabled() && o.isOpen());
    }

    public final Observable<Boolean> getSplittingEnabled() {
        return Observable.combineLatest(getSplittingByItemEnabled(), getSplittingByPercentageEnabled(), (byItem, byShare) -> byItem || byShare);
    }

    public final Observable<Boolean> getSplittingByItemEnabled() {
        return order.map(o -> settings.isBillSplittingByItemEnabled() && o.getOrderItems() != null && !o.getOrderItems().isEmpty());
    }

    public final Observable<Boolean> getSplittingByPercentageEnabled() {
        return order.map(o -> settings.isBillSplittingByPercentageEnabled());
    }

    /** Nothing on the bill is left to pay. */
    public final boolean isCartEmpty() {
        OrderV4 current = order.getValue();
        return current == null || calculator.getUnpaidItemIds(current).isEmpty();
    }

    public final boolean isPrimaryUser() {
        OrderV4 current = order.getValue();
        return current != null && storage.getUserId() != null && storage.getUserId().equals(current.getPrimaryUserId());
    }

    /** Part of the bill was paid already, so only the balance is due. */
    public final boolean hasBalanceDue() {
        OrderV4 current = order.getValue();
        return current != null && current.getPayments() != null && !current.getPayments().isEmpty();
    }

    // --- splitting

    public final Observable<List<SplittableOrderItem>> getUserItems() {
        return order.map(o -> calculator.buildClaimRows(o, storage.getUserId()));
    }

    public final Observable<Optional<SplitInfo>> getSplittingInfoOptional() {
        return splitInfo;
    }

    public final Completable updateSplittingInfo(SplitInfo info) {
        return Completable.fromAction(() -> {
            splitInfo.onNext(Optional.FACTORY.of(info));
            refreshCheckout();
        });
    }

    /** Splits the bill into this many covers. */
    public final Completable changeOrderSplit(int covers) {
        return repository.api.getOrderByNumber(orderId, covers).doOnSuccess(this::publish).ignoreElement();
    }

    /** Claims the items with these ids for this user; the server refuses items others claimed, with the bill as it stands. */
    public final Completable claimItems(List<String> itemIds) {
        List<Integer> ids = new ArrayList<>(itemIds.size());
        for (String id : itemIds) {
            ids.add(Integer.valueOf(id));
        }
        return repository.api.getOrdersByIds(orderId, ids).doOnSuccess(this::publish)
                .doOnError(error -> {
                    if (error instanceof ClaimError && ((ClaimError) error).getOrder() != null) {
                        publish(((ClaimError) error).getOrder());
                    }
                })
                .ignoreElement();
    }

    // --- checkout

    public final Observable<List<PaymentItem>> getCheckoutPaymentItems() {
        return checkout.map(o -> calculator.buildLineItems(o, true));
    }

    public final Observable<OrderTotals> getCheckoutTotal() {
        return checkout.map(this::payableTotals);
    }

    /** The totals paid now: the claimed items, the shares of a bill split by count (one share's totals times the count), or the bill. */
    private OrderTotals payableTotals(OrderV4 priced) {
        OrderTotals totals = priced.getSplitTotals() != null ? priced.getSplitTotals() : priced.getTotals();
        SplitInfo split = splitInfo.getValue().getValue();
        int count = split instanceof SplitInfo.ByCount ? ((SplitInfo.ByCount) split).getCount() : 1;
        OrderTotals shares = totals;
        for (int i = 1; i < count; i++) {
            shares = shares.add(totals);
        }
        return shares;
    }

    public final Observable<List<OrderTotals.TaxPart>> getTaxes() {
        return getCheckoutTotal().map(OrderTotals::getTaxes);
    }

    public final Observable<Optional<OrderV4Adjustment>> getSelectedAward() {
        return selectedAward;
    }

    public final Observable<List<OrderV4Adjustment>> getAvailableAwards() {
        return order.map(o -> o.getAvailableOrderAdjustments() != null ? o.getAvailableOrderAdjustments() : Collections.<OrderV4Adjustment>emptyList());
    }

    public final void applyAdjustment(OrderV4Adjustment adjustment) {
        selectedAward.onNext(Optional.FACTORY.of(adjustment));
        refreshCheckout();
    }

    public final void resetAdjustments() {
        applyAdjustment(null);
    }

    /**
     * Pays this user's share with the tip (an amount) by the method. Google Pay and pay by bank
     * first take the money through their screens (a decline there closes the dialog); the bill is
     * then paid with their token.
     */
    public final Single<OrderState> submitPayment(PaymentMethod2 method, Double tip, ProgressDialog dialog) {
        OrderV4 priced = checkout.getValue() != null ? checkout.getValue() : order.getValue();
        OrderTotals totals = payableTotals(priced);
        final double tipAmount = tip != null ? tip : 0;
        final double amount = (hasBalanceDue() ? totals.getBalance() : totals.getTotal()) + tipAmount;
        switch (method) {
            case GPAY:
                return googlePayManager.payWithAmount(amount).doOnError(error -> dialog.dismiss())
                        .flatMap(result -> pay(amount, tipAmount, result.getCardToken(), null, dialog)
                                .map(paid -> (OrderState) new OrderState.PaidOrderState(paid, result)));
            case PAY_BY_BANK:
                return payByBankManager.pay(amount).doOnError(error -> dialog.dismiss())
                        .flatMap(result -> pay(amount, tipAmount, null, result.getReceiptId(), dialog))
                        .map(paid -> (OrderState) new OrderState.SubmittedOrderState(paid));
            default:
                return pay(amount, tipAmount, null, null, dialog).map(paid -> (OrderState) new OrderState.SubmittedOrderState(paid));
        }
    }

    /** Pays the amount (the tip included) by the card on file, or with the Google Pay token or the pay-by-bank receipt. */
    private Single<OrderV4> pay(double amount, double tip, String googlePayToken, String payByBankReceipt, ProgressDialog dialog) {
        SplitInfo split = splitInfo.getValue().getValue();
        List<String> itemIds = split instanceof SplitInfo.ByItemIds ? ((SplitInfo.ByItemIds) split).getItemIds() : null;
        Integer covers = split instanceof SplitInfo.ByCount ? ((SplitInfo.ByCount) split).getCount() : null;
        OrderV4Adjustment award = selectedAward.getValue().getValue();
        List<OrderV4Adjustment> adjustments = award != null ? Collections.singletonList(award) : null;
        return repository.submitOrderPayment(orderId, itemIds, covers, amount, tip, googlePayToken, payByBankReceipt, adjustments, nonce, dialog)
                .doOnSuccess(paid -> {
                    checkoutFinished = true;
                    nonce.clear();
                    splitInfo.onNext(Optional.FACTORY.<SplitInfo>empty());
                    selectedAward.onNext(Optional.FACTORY.<OrderV4Adjustment>empty());
                    userFinished.onComplete();
                    publish(paid);
                });
    }

    /** Leaves the bill; the others at the table go on with it. */
    public final Completable leaveOrder(ProgressDialog dialog) {
        return repository.leaveOrder(orderId, dialog).doOnComplete(userFinished::onComplete);
    }

    /** Closes the whole bill. */
    public final Completable changeOrderStatus(ProgressDialog dialog) {
        return repository.closeOrder(orderId, false, dialog).doOnComplete(finished::onComplete);
    }

    /** How this user's share of the bill is chosen. */
    public abstract static class SplitInfo {

        /** Equal shares: this user pays count of the split covers. */
        public static final class ByCount extends SplitInfo {
            private final int count;

            public ByCount(int count) {
                this.count = count;
            }

            public final int getCount() {
                return count;
            }
        }

        /** The items the user claimed. */
        public static final class ByItemIds extends SplitInfo {
            private final List<String> itemIds;

            public ByItemIds(List<String> itemIds) {
                this.itemIds = itemIds;
            }

            public final List<String> getItemIds() {
                return itemIds;
            }
        }
    }

    /** What went wrong with the bill, for the screens to show. */
    public abstract static class JourneyError extends RuntimeException {

        public JourneyError(String message) {
            super(message);
        }

        public static final class FatalError extends JourneyError {
            public FatalError(String message) {
                super(message);
            }
        }

        public static final class GeneralError extends JourneyError {
            public GeneralError(String message) {
                super(message);
            }
        }
    }
}
