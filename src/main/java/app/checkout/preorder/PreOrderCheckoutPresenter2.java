/*
 * Drives the pre-order and order-to-table checkout screen from a PreOrderUseCase. The constructor
 * builds each display stream once, from the use case and the inherited tip subject, turning
 * awards, notes, order lines and totals into checkout models. Most of these streams substitute an
 * empty list, an empty Optional or 0.0 when their source fails, and overridden getters expose
 * them. User actions such as item clicks, quantity changes, award and note edits go to the use
 * case, and view work is sent as Function1 actions through withView. submitOrder saves the phone
 * number if needed, pairs the first tip with the first payment method, submits through the
 * matching use-case call, and either shows the result or routes the error through handleError.
 */
package app.checkout.preorder;

import app.cache.PreferenceStore;
import app.checkout.presenter.CheckoutPresenter;
import app.checkout.summary.CheckoutAward;
import app.checkout.summary.CheckoutOrderItem;
import app.checkout.summary.CheckoutOrderNote;
import app.checkout.summary.CheckoutPaymentInfo;
import app.checkout.summary.CheckoutTip;
import app.checkout.summary.PaymentMethod2;
import app.checkout.summary.PaymentOptionsHelper;
import app.core.AppResources;
import app.core.AppReviewPrompter;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.filter.model.BasketAward;
import app.filter.model.OrderNote;
import app.filter.model.OrderPaymentState;
import app.filter.model.TimeSlot;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;
import app.util.CredentialValidator;
import app.util.ErrorHandler;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.data.model.NoInternetException;
import com.elnono.tenants.tenantname.data.model.RetryCanceledException;
import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderTotals;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Adjustment;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import com.dorvono.peppersdk.model.users.Tip;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class PreOrderCheckoutPresenter2 extends PreOrderCheckoutPresenter {

    /**
     * The same AppResources is also passed to the base constructor; it is kept here for the string
     * lookups in buildCheckoutLines.
     */
    public final AppResources resourceManager2;
    /**
     * Builds the progress dialog that is shown while submitOrder runs.
     */
    public final ProgressDialogHelper uiLoadingManager;
    public final PreOrderUseCase preOrderUseCase;
    /**
     * Provides singleProgress, the transformer that submitOrder composes around the order Single.
     */
    public final ErrorHandler rxUtils;
    /**
     * Receives saveGoodToReviewFlag after an order succeeds.
     */
    public final AppReviewPrompter appReviewManager;
    /**
     * Holds a single value, canPreOrder() as read at construction; it is exposed by observeEnabled
     * and never refreshed.
     */
    public final Observable<Boolean> shouldCapturePhoneNumber;
    /**
     * Mapped order items. This stream has no error fallback, so a use-case error reaches
     * subscribers such as the one in onViewReady.
     */
    public final Observable<List<CheckoutOrderItem>> orderItems;
    /**
     * Selected award wrapped in an Optional; an error becomes an empty Optional.
     */
    public final Observable<Optional<CheckoutAward>> selectedItem;
    /**
     * Awards the user can pick, returned by getAwards; an error becomes an empty list.
     */
    public final Observable<List<CheckoutAward>> availableItems;
    /**
     * Order notes converted for display, exposed through getDeliveryOptions; an error becomes an
     * empty list.
     */
    public final Observable<List<CheckoutOrderNote>> orderNotes;
    /**
     * Price breakdown lines from buildCheckoutLines, exposed through getDiscounts and recomputed
     * whenever the order or the tip amount changes.
     */
    public final Observable<List<CheckoutPaymentInfo>> checkoutLines;
    /**
     * The order's totals.getTotal(), or 0.0 on error. It is exposed by getTotal and is the pre-tip
     * input of payableTotal.
     */
    public final Observable<Double> orderTotal;
    /**
     * Order total with the selected tip applied when tipping is enabled; exposed by observeTotal.
     */
    public final Observable<Double> payableTotal;

    public PreOrderCheckoutPresenter2(TenantSettingsRepository configDataManager,
                                      TipCalculator tipManager,
                                      GooglePayManager googlePayManager,
                                      PayByBankManager payByBankManager,
                                      PreferenceStore storageHelper,
                                      PaymentMethodManager paymentMethodManager,
                                      PaymentOptionsHelper checkoutHelper,
                                      CredentialValidator credentialUtils,
                                      AppResources resourceManager,
                                      ProgressDialogHelper uiLoadingManager,
                                      PreOrderUseCase preOrderUseCase,
                                      ErrorHandler rxUtils,
                                      AppReviewPrompter appReviewManager) {
        super(configDataManager, tipManager, googlePayManager, payByBankManager, storageHelper, paymentMethodManager, checkoutHelper, resourceManager, credentialUtils);
        this.resourceManager2 = resourceManager;
        this.uiLoadingManager = uiLoadingManager;
        this.preOrderUseCase = preOrderUseCase;
        this.rxUtils = rxUtils;
        this.appReviewManager = appReviewManager;
        // Observable.just evaluates canPreOrder() here, once, when the presenter is built, so
        // later changes are not seen.
        Observable<Boolean> shouldCapture = Observable.just(preOrderUseCase.canPreOrder());
        this.shouldCapturePhoneNumber = shouldCapture;
        Observable<List<CheckoutOrderItem>> items = preOrderUseCase.getOrderItems().map(OrderItemsMapper.INSTANCE);
        this.orderItems = items;
        // Unwraps the award, converts it with toCheckoutItem and wraps it again. An absent award
        // passes null to wrapValue instead of being converted.
        Observable<Optional<CheckoutAward>> selected = preOrderUseCase.getSelectedAward().map(new Function<Optional<BasketAward>, Optional<CheckoutAward>>() {
            @Override
            public final Optional<CheckoutAward> apply(Optional<BasketAward> it) {
                BasketAward award = it.getValue();
                return AppExtensionsKt.wrapValue(award != null ? PreOrderCheckoutPresenter2.mapCheckoutItem(PreOrderCheckoutPresenter2.this, award) : null);
            }
        }).onErrorReturn(EmptyOptionalFallback.INSTANCE);
        this.selectedItem = selected;
        // Converts each award one for one and keeps their order.
        Observable<List<CheckoutAward>> available = preOrderUseCase.getAvailableAwards2().map(new Function<List<BasketAward>, List<CheckoutAward>>() {
            @Override
            public final List<CheckoutAward> apply(List<BasketAward> it) {
                ArrayList<CheckoutAward> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
                for (BasketAward award : it) {
                    list.add(PreOrderCheckoutPresenter2.mapCheckoutItem(PreOrderCheckoutPresenter2.this, award));
                }
                return list;
            }
        }).onErrorReturn(EmptyCheckoutItemsFallback.INSTANCE);
        this.availableItems = available;
        // Converts each OrderNote through toOrderNote, one for one and in order.
        Observable<List<CheckoutOrderNote>> notes = preOrderUseCase.getOrderNotes().map(new Function<List<OrderNote>, List<CheckoutOrderNote>>() {
            @Override
            public final List<CheckoutOrderNote> apply(List<OrderNote> it) {
                ArrayList<CheckoutOrderNote> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(it, 10));
                for (OrderNote note : it) {
                    list.add(PreOrderCheckoutPresenter2.mapOrderNote(PreOrderCheckoutPresenter2.this, note));
                }
                return list;
            }
        }).onErrorReturn(EmptyOrderNotesFallback.INSTANCE);
        this.orderNotes = notes;
        // combineLatest emits only after both the order and the inherited getTipSubject() have
        // emitted, then again when either changes. A tip of 0 leaves the tip line out.
        Observable<List<CheckoutPaymentInfo>> lines = Observable.combineLatest(preOrderUseCase.getOrder(), getTipSubject(), new BiFunction<OrderV4, Double, List<? extends CheckoutPaymentInfo>>() {
            @Override
            public final List<CheckoutPaymentInfo> apply(OrderV4 order, Double tip) {
                return PreOrderCheckoutPresenter2.this.buildCheckoutLines(order, tip.doubleValue());
            }
        }).onErrorReturn(EmptyCheckoutLinesFallback.INSTANCE);
        this.checkoutLines = lines;
        // Any error ends the stream with a single 0.0 total.
        Observable<Double> total = preOrderUseCase.getOrder().map(OrderTotalMapper.INSTANCE).onErrorReturn(ZeroTotalFallback.INSTANCE);
        this.orderTotal = total;
        // Adds the selected tip to the pre-tip total when tipping is enabled
        Observable<Double> payable = Observable.combineLatest(getTotal(), observeTips(), new BiFunction<Double, Optional<CheckoutTip>, Double>() {
            @Override
            public Double apply(Double preTipTotal, Optional<CheckoutTip> tip) {
                double f1;
                // Both conditions are needed. With tipping disabled or no tip chosen, the pre-tip
                // total passes through unchanged, e.g. 12.50 stays 12.50.
                if (tipManager.isTipEnabled() && tip.isPresent()) {
                    double doubleValue = preTipTotal;
                    Object obj = tip.getValue();
                    Intrinsics.checkNotNull(obj);
                    double d = ((CheckoutTip) obj).getValue();
                    Object value = tip.getValue();
                    Intrinsics.checkNotNull(value);
                    // Passes the total, the tip's value and the tip's scheme to
                    // totalWithPercentTip, which produces the payable amount.
                    f1 = tipManager.totalWithPercentTip(doubleValue, d, ((CheckoutTip) value).getScheme());
                } else {
                    f1 = preTipTotal;
                }
                return Double.valueOf(f1);
            }
        });
        this.payableTotal = payable;
    }

    /**
     * Copies title, description and content one for one; saveOrderNote does the reverse when it
     * sends a note back.
     */
    public final CheckoutOrderNote toOrderNote(OrderNote orderNote) {
        return new CheckoutOrderNote(orderNote.getTitle(), orderNote.getDescription(), orderNote.getContent());
    }

    /**
     * Copies the basket award into the checkout model, with awardRowId as the first field.
     * applyAward maps the same seven fields back in the same order.
     */
    public final CheckoutAward toCheckoutItem(BasketAward orderItem) {
        return new CheckoutAward(orderItem.getAwardRowId(), orderItem.getAwardId(), orderItem.getDescription(), orderItem.getQuantity(), orderItem.getValue(), orderItem.getTaxToAdd(), orderItem.getTotalValue());
    }

    public final List<CheckoutPaymentInfo> buildCheckoutLines(OrderV4 order, double tip) {
        ArrayList<CheckoutPaymentInfo> checkoutPaymentInfoList = new ArrayList<>();
        Iterable<OrderV4Adjustment> adjustments = order.getAdjustments();
        ArrayList<OrderV4Adjustment> discounts = null;
        ArrayList<OrderV4Adjustment> charges;
        // Null adjustments give no charge or discount lines. Deleted and allocation adjustments
        // are skipped in both passes.
        if (adjustments != null) {
            charges = new ArrayList<>();
            for (OrderV4Adjustment adjustment : adjustments) {
                if (!adjustment.isDeleted() && !adjustment.isAllocation()
                        && adjustment.getAdjustmentType() == OrderV4Adjustment.AdjustmentType.CHARGE) {
                    charges.add(adjustment);
                }
            }
        } else {
            charges = null;
        }
        // A second pass over the same adjustments keeps the discounts separate, so they are listed
        // after all charges.
        Iterable<OrderV4Adjustment> adjustments2 = order.getAdjustments();
        if (adjustments2 != null) {
            discounts = new ArrayList<>();
            for (OrderV4Adjustment adjustment : adjustments2) {
                if (!adjustment.isDeleted() && !adjustment.isAllocation()
                        && adjustment.getAdjustmentType() == OrderV4Adjustment.AdjustmentType.DISCOUNT) {
                    discounts.add(adjustment);
                }
            }
        }
        String string = this.resourceManager2.getString(R.string.bill_checkout_payment_info_items);
        OrderTotals totals = order.getTotals();
        // First line is the items cost. The totals object is read without a check, so it must be
        // non-null.
        checkoutPaymentInfoList.add(new CheckoutPaymentInfo(string, totals.getCost(), false, 4, null));
        if (charges != null) {
            for (OrderV4Adjustment charge : charges) {
                String description = charge.getDescription();
                checkoutPaymentInfoList.add(new CheckoutPaymentInfo(description, charge.getTotalValue(), false, 4, null));
            }
        }
        if (discounts != null) {
            for (OrderV4Adjustment discount : discounts) {
                String description2 = discount.getDescription();
                checkoutPaymentInfoList.add(new CheckoutPaymentInfo(description2, discount.getTotalValue(), false, 4, null));
            }
        }
        OrderTotals totals2 = order.getTotals();
        // Taxes are iterated without a null check. Inclusive parts are left out, because only
        // exclusive taxes get a line of their own.
        Iterable<OrderTotals.TaxPart> tax = totals2.getTaxes();
        ArrayList<OrderTotals.TaxPart> exclusiveTaxes = new ArrayList<>();
        for (OrderTotals.TaxPart part : tax) {
            if (!part.isInclusive()) {
                exclusiveTaxes.add(part);
            }
        }
        for (OrderTotals.TaxPart tax2 : exclusiveTaxes) {
            String name = tax2.getName();
            checkoutPaymentInfoList.add(new CheckoutPaymentInfo(name, tax2.getAmount(), false, 4, null));
        }
        // A zero or negative tip adds no line.
        if (tip > ((double) 0)) {
            String string2 = this.resourceManager2.getString(R.string.bill_checkout_payment_info_tip);
            checkoutPaymentInfoList.add(new CheckoutPaymentInfo(string2, tip, false, 4, null));
        }
        String string3 = this.resourceManager2.getString(R.string.bill_checkout_payment_info_total_to_pay);
        OrderTotals totals3 = order.getTotals();
        // This is the only line built with true as its third argument. Its amount is the order
        // total plus the tip, so the tip listed above is counted here as well.
        checkoutPaymentInfoList.add(new CheckoutPaymentInfo(string3, totals3.getTotal() + tip, true));
        return checkoutPaymentInfoList;
    }

    /**
     * Chooses the view reaction from the error type. A retry cancelled because there was no
     * internet finishes the view, and an unavailable time slot closes it. The no-internet case
     * needs both the outer type and its cause to match, so a bare NoInternetException falls to the
     * common path.
     */
    public final void handleError(Throwable error) {
        if ((error instanceof RetryCanceledException) && (((RetryCanceledException) error).getCause() instanceof NoInternetException)) {
            withView(FinishAction.INSTANCE);
        } else if (error instanceof PreOrderUseCase.JourneyError.TimeSlotNotAvailableError) {
            withView(CloseAction.INSTANCE);
        } else {
            // Shared error handling with its default arguments
            handleCommonError(error);
        }
    }

    @Override
    public void placeOrder() {
        // Picks the confirmation dialog from the order scenario at the moment the view runs the
        // action.
        class ShowConfirmAction extends Lambda<Unit> implements Function1<PreOrderCheckoutView, Unit> {
            ShowConfirmAction() {
                super(1);
            }

            public final void run(PreOrderCheckoutView receiver) {
                switch (preOrderUseCase.getOrderScenario()) {
                    case PREORDER:
                        // The outer getValue() may be null; the dialog then gets a null time slot
                        // instead of the call failing.
                        Optional<TimeSlot> selectedTimeSlot = preOrderUseCase.getSelectedTimeSlot().getValue();
                        receiver.showConfirmDialog(selectedTimeSlot != null ? selectedTimeSlot.getValue() : null, preOrderUseCase.getBasketQuantity());
                        return;
                    case ORDER_TO_TABLE:
                        receiver.showOttConfirmDialog();
                        return;
                    // Any scenario other than PREORDER or ORDER_TO_TABLE throws
                    // IllegalArgumentException from inside the view action.
                    default:
                        throw new IllegalArgumentException("Unsupported Order Scenario: " + preOrderUseCase.getOrderScenario());
                }
            }

            @Override
            public Unit invoke(PreOrderCheckoutView receiver) {
                run(receiver);
                return Unit.INSTANCE;
            }
        }

        withView(new ShowConfirmAction());
    }

    @Override
    public Location getLocation() {
        return this.preOrderUseCase.getLocation();
    }

    @Override
    public Observable<Integer> getPrepTimePadding() {
        // Each basket emission maps to the use case's current basket quantity. The emitted list
        // itself is not read, so the value is whatever the quantity is when the list arrives.
        Observable<Integer> basketPadding = this.preOrderUseCase.getBasketItems().map(new Function<List<OrderV4Item>, Integer>() {
            @Override
            public final Integer apply(List<OrderV4Item> it) {
                return getPreOrderUseCase(PreOrderCheckoutPresenter2.this).getBasketQuantity();
            }
        });
        return basketPadding;
    }

    @Override
    public String getTableNumber() {
        return this.preOrderUseCase.getTableNumber();
    }

    @Override
    public void submitOrder() {
        // savePhoneNumberIfNeeded must complete before tips and payment methods are read. take(1)
        // then singleOrError turns the first combined pair into a Single; a source that completes
        // without a pair gives an error instead.
        Disposable subscribe = savePhoneNumberIfNeeded()
                .andThen(Observable.combineLatest(observeTips(), observePaymentMethods(), TipPaymentPairer.INSTANCE))
                .take(1L)
                .singleOrError()
                .flatMap(new Function<Pair<CheckoutTip, Optional<PaymentMethod2>>, SingleSource<? extends OrderPaymentState>>() {
                    @Override
                    public final SingleSource<? extends OrderPaymentState> apply(Pair<CheckoutTip, Optional<PaymentMethod2>> pair) {
                        // The tip is null when none is selected, and submission then gets a null
                        // Tip.
                        CheckoutTip tipValue = pair.getFirst();
                        Optional paymentMethodOptional = pair.getSecond();
                        Tip tip = null;
                        if (tipValue != null) {
                            tip = new Tip(tipValue.getScheme(), tipValue.getValue());
                        }
                        // A missing payment method, or any value other than CARD, GPAY or
                        // PAY_BY_BANK, falls through to an IllegalArgumentException Single, which
                        // ends in handleError.
                        PaymentMethod2 paymentMethod = (PaymentMethod2) paymentMethodOptional.getValue();
                        if (paymentMethod != null) {
                            switch (paymentMethod) {
                                case CARD:
                                    return getPreOrderUseCase(PreOrderCheckoutPresenter2.this).submitOrderWithTip(tip);
                                case GPAY:
                                    return getPreOrderUseCase(PreOrderCheckoutPresenter2.this).submitOrderWithGooglePay(tip);
                                case PAY_BY_BANK:
                                    return getPreOrderUseCase(PreOrderCheckoutPresenter2.this).submitOrderWithPayByBank(tip);
                            }
                        }
                        Single<OrderPaymentState> failure = Single.error(new IllegalArgumentException());
                        return failure;
                    }
                }).compose(this.rxUtils.singleProgress(ProgressDialogHelper.createResourceDialog$default(uiLoadingManager, R.string.progress_place_order, 0, false, null, 10, null))).subscribe(new Consumer<OrderPaymentState>() {
                    @Override
                    public final void accept(OrderPaymentState state) {
                        // On success, this rebinds the streams through bindStreams, sets the
                        // review flag and then shows the result screen for the scenario.
                        PreOrderCheckoutPresenter2.handlePlacingOrder(PreOrderCheckoutPresenter2.this);
                        PreOrderCheckoutPresenter2.getAppReviewManager(PreOrderCheckoutPresenter2.this).saveGoodToReviewFlag();
                        class OrderResultAction extends Lambda<Unit> implements Function1<PreOrderCheckoutView, Unit> {
                            OrderResultAction() {
                                super(1);
                            }

                            public final void run(PreOrderCheckoutView receiver) {
                                switch (getPreOrderUseCase(PreOrderCheckoutPresenter2.this).getOrderScenario()) {
                                    case PREORDER:
                                        receiver.showPreorderResult(state);
                                        return;
                                    case ORDER_TO_TABLE:
                                        receiver.showOttResult(state);
                                        return;
                                    // Other scenarios show no result here; unlike placeOrder, no
                                    // exception is thrown.
                                    default:
                                        return;
                                }
                            }

                            @Override
                            public Unit invoke(PreOrderCheckoutView receiver) {
                                run(receiver);
                                return Unit.INSTANCE;
                            }
                        }

                        PreOrderCheckoutPresenter2.dispatchAction(PreOrderCheckoutPresenter2.this, new OrderResultAction());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // Errors from saving the phone number, from pairing or from submission all
                        // arrive here.
                        PreOrderCheckoutPresenter2 presenter = PreOrderCheckoutPresenter2.this;
                        presenter.handleError(error);
                    }
                });
        // Kept through addDisposable, like the subscriptions in onViewReady.
        addDisposable(subscribe);
    }

    @Override
    public void handleItemClick(final CheckoutOrderItem item) {
        // Only items whose extra is an OrderV4Item open the quantity dialog; all other clicks do
        // nothing.
        if (item.getExtra() instanceof OrderV4Item) {
            withView(new Function1<PreOrderCheckoutView, Unit>() {
                public final void run(PreOrderCheckoutView receiver) {
                    receiver.showQuantityDialog((OrderV4Item) item.getExtra());
                }

                @Override
                public Unit invoke(PreOrderCheckoutView receiver) {
                    run(receiver);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    @Override
    public void onViewReady() {
        // The base setup runs before these subscriptions are made.
        super.onViewReady();
        // Each empty item list shows the empty-basket error, including when the basket is emptied
        // later. Errors only print their stack trace.
        Disposable subscribe = getFees().subscribe(new Consumer<List<CheckoutOrderItem>>() {
            @Override
            public final void accept(List<CheckoutOrderItem> it) {
                if (it.isEmpty()) {
                    dispatchAction(PreOrderCheckoutPresenter2.this, ClearItemsAction.INSTANCE);
                }
            }
        }, PrintStackTraceConsumer.INSTANCE);
        addDisposable(subscribe);
        // Only the first order matters here. It drives setShouldCapturePhone: true on subscribe,
        // and false once the order arrives. A failing order goes to IgnoreErrorConsumer, so only a
        // success sets the flag back to false.
        Single<OrderV4> order = this.preOrderUseCase.getOrder().take(1L).singleOrError();
        Disposable subscribe2 = order.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                setLoadingState(PreOrderCheckoutPresenter2.this, true);
            }
        }).subscribe(new Consumer<OrderV4>() {
            @Override
            public void accept(OrderV4 orderV4) {
                setLoadingState(PreOrderCheckoutPresenter2.this, false);
            }
        }, IgnoreErrorConsumer.INSTANCE);
        addDisposable(subscribe2);
    }

    @Override
    public void updateItemQuantity(OrderV4Item item, int quantity) {
        // Passes the quantity straight through; no range check is made here.
        this.preOrderUseCase.updateBasketItemQuantity(item, quantity);
    }

    @Override
    public void applyAward(CheckoutAward checkoutOrderItem) {
        BasketAward basketAward;
        PreOrderUseCase preOrderUseCase = this.preOrderUseCase;
        // A null award clears the selection by passing null. Otherwise all seven fields are copied
        // back in the order toCheckoutItem reads them.
        if (checkoutOrderItem != null) {
            String id = checkoutOrderItem.getId();
            String awardId = checkoutOrderItem.getAwardId();
            String name = checkoutOrderItem.getDescription();
            int quantity = checkoutOrderItem.getQuantity();
            double value = checkoutOrderItem.getValue();
            double taxToAdd = checkoutOrderItem.getTaxToAdd();
            double total = checkoutOrderItem.getTotalValue();
            basketAward = new BasketAward(id, awardId, name, quantity, value, taxToAdd, total);
        } else {
            basketAward = null;
        }
        preOrderUseCase.setSelectedAward(basketAward);
    }

    @Override
    public Observable<List<CheckoutAward>> getAwards() {
        return this.availableItems;
    }

    @Override
    public void saveOrderNote(final CheckoutOrderNote orderNote, String input) {
        // Rebuilds the use-case OrderNote from the checkout note's fields and passes the user's
        // input with it.
        this.preOrderUseCase.updateOrderNote(new OrderNote(orderNote.getTitle(), orderNote.getDescription(), orderNote.getContent()), input);
    }

    @Override
    public void applyTip(final CheckoutOrderNote orderNote) {
        // Opens the order note dialog for the given note; no tip value is changed here.
        withView(new Function1<PreOrderCheckoutView, Unit>() {
            public final void run(PreOrderCheckoutView receiver) {
                receiver.showOrderNoteDialog(orderNote);
            }

            @Override
            public Unit invoke(PreOrderCheckoutView receiver) {
                run(receiver);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Supplies the order item list under this overridden name. onViewReady reads it too.
     */
    @Override
    public Observable<List<CheckoutOrderItem>> getFees() {
        return this.orderItems;
    }

    /**
     * Supplies the converted order notes under this overridden name.
     */
    @Override
    public Observable<List<CheckoutOrderNote>> getDeliveryOptions() {
        return this.orderNotes;
    }

    /**
     * Supplies the checkout price lines built by buildCheckoutLines.
     */
    @Override
    public Observable<List<CheckoutPaymentInfo>> getDiscounts() {
        return this.checkoutLines;
    }

    /**
     * Returns orderTotal; the constructor also reads it here when building payableTotal.
     */
    @Override
    public Observable<Double> getTotal() {
        return this.orderTotal;
    }

    /**
     * Supplies the canPreOrder value captured at construction.
     */
    @Override
    public Observable<Boolean> observeEnabled() {
        return this.shouldCapturePhoneNumber;
    }

    /**
     * Supplies the selected-award stream.
     */
    @Override
    public Observable<Optional<CheckoutAward>> observeAwards() {
        return this.selectedItem;
    }

    /**
     * Supplies the total with the tip applied.
     */
    @Override
    public Observable<Double> observeTotal() {
        return this.payableTotal;
    }

    /**
     * Hands an action to withView; the anonymous subscribers use it to reach the view.
     */
    public static final void dispatchAction(PreOrderCheckoutPresenter2 receiver, Function1 action) {
        receiver.withView(action);
    }

    /**
     * Rebinds the presenter's streams through bindStreams after a successful order.
     */
    public static final void handlePlacingOrder(PreOrderCheckoutPresenter2 receiver) {
        receiver.bindStreams();
    }

    /**
     * Forwards an error to handleError.
     */
    public static final void onOrderError(PreOrderCheckoutPresenter2 receiver, Throwable th) {
        receiver.handleError(th);
    }

    /**
     * Exposes the review prompter to the success consumer in submitOrder.
     */
    public static final AppReviewPrompter getAppReviewManager(PreOrderCheckoutPresenter2 receiver) {
        return receiver.appReviewManager;
    }

    /**
     * Sets the capture-phone flag, which onViewReady uses as its loading toggle.
     */
    public static final void setLoadingState(PreOrderCheckoutPresenter2 receiver, boolean z) {
        receiver.setShouldCapturePhone(z);
    }

    /**
     * Converts a basket award through toCheckoutItem for the award streams.
     */
    public static final CheckoutAward mapCheckoutItem(PreOrderCheckoutPresenter2 receiver, BasketAward input) {
        return receiver.toCheckoutItem(input);
    }

    /**
     * Converts a use-case note through toOrderNote for the notes stream.
     */
    public static final CheckoutOrderNote mapOrderNote(PreOrderCheckoutPresenter2 receiver, OrderNote input) {
        return receiver.toOrderNote(input);
    }

    /**
     * Forwards to buildCheckoutLines with the given order and tip.
     */
    public static final List buildLinesForOrder(PreOrderCheckoutPresenter2 receiver, OrderV4 order, double tip) {
        return receiver.buildCheckoutLines(order, tip);
    }

    /**
     * Exposes the use case to the anonymous and local classes in this presenter.
     */
    public static final PreOrderUseCase getPreOrderUseCase(PreOrderCheckoutPresenter2 receiver) {
        return receiver.preOrderUseCase;
    }
}
