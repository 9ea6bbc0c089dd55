/*
 * Presents the bill flow: the constructor turns BillUseCase streams into the values the view
 * observes, and each view action either pushes a new BillScreen into screenSubject or runs a
 * use-case call and reports how it ended. The current screen lives only in that BehaviorSubject,
 * so back navigation, refresh, the idle reload and the checkout flag all read or write it there.
 * Errors end in showError, which picks a dialog by error type and hands it to the view through
 * withView. Subscriptions are registered with addDisposable, and clear() also calls the use case's
 * clearDisposables after the base clear. onStart must run before onStop for the idle reload to
 * happen.
 */
package app.bill.contract;

import android.os.Bundle;

import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.judo.util.AppExtensionsKt;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import com.dorvono.peppersdk.model.error.RestError;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderUser;
import com.dorvono.peppersdk.model.order.OrderV4;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.concurrent.Callable;

public final class BillPresenter2 extends BillPresenter {

    public final BillUseCase billUseCase;
    public final ProgressDialogHelper loadingManager;
    public final AppResources resourceManager;
    public final Observable<Boolean> payEnabled;
    /**
     * Set from the answer to the age confirmation in onRetry; once true, onRetry skips the dialog.
     * A refusal or a failed dialog leaves it false, so the next attempt asks again.
     */
    public boolean locationAgeConfirmed;
    /**
     * Holds the latest screen. getValue() is null until the first onNext, and each reader in this
     * class treats null as no screen.
     */
    public final BehaviorSubject<BillScreen> screenSubject;
    /**
     * Completed when the use case's finished signal completes, unless the user-finished signal has
     * already disposed that subscription; getBackpressureStrategy returns it.
     */
    public final CompletableSubject orderClosedEmitter;
    /**
     * True only when the screen is MAIN, the getMpoEnabled flag is true and there is at least one
     * item group; combineLatest emits nothing until all three sources, the screen subject
     * included, have emitted.
     */
    public final Observable<Boolean> checkoutEnabled;
    /**
     * Wall-clock milliseconds of the last onStart; null before the first one, which makes onStop
     * do nothing.
     */
    public Long lastInteractionTime;

    public final Observable<String> billTitle;
    public final Observable<String> billSubtitle;
    public final Observable<String> orderNumber;
    public final Observable<String> tableNumber;
    public final Observable<String> locationTitle;
    public final Observable<List<OrderUser>> orderUsers;

    public BillPresenter2(
            BillUseCase billUseCase,
            ProgressDialogHelper loadingManager,
            AppResources resourceManager
    ) {
        this.billUseCase = billUseCase;
        this.loadingManager = loadingManager;
        this.resourceManager = resourceManager;
        // Must be assigned before the combineLatest below, because observeScreen() returns this
        // field and a null source would make combineLatest throw.
        BehaviorSubject<BillScreen> create = BehaviorSubject.create();
        this.screenSubject = create;
        // observeLoading hands out this loading flow under the payEnabled name.
        this.payEnabled = billUseCase.getLoadingFlow();
        // Only the location's title is kept; observeError returns this stream.
        Observable<String> map = billUseCase.getLocation().map(LocationTitleMapper.INSTANCE);
        this.locationTitle = map;
        this.tableNumber = billUseCase.getPatWaitMessage();
        this.billTitle = billUseCase.getCheckMessage();
        this.billSubtitle = billUseCase.getPassphraseFlow();
        this.orderNumber = billUseCase.getPinFlow();
        this.orderUsers = billUseCase.getOrderUsers();
        CompletableSubject create2 = CompletableSubject.create();
        this.orderClosedEmitter = create2;
        Observable<Boolean> combineLatest =
                Observable.combineLatest(billUseCase.getMpoEnabled(), observeScreen(),
                        billUseCase.getItemGroups(), CheckoutVisibilityCombiner.INSTANCE);
        this.checkoutEnabled = combineLatest;
        // Each journey error shows a dialog; mask 2 in showErrorDefault swaps the 0 fallback for
        // R.string.error_abstract.
        Disposable subscribe = billUseCase.getErrors().subscribe(new Consumer<BillUseCase.JourneyError>() {
            @Override
            public final void accept(BillUseCase.JourneyError journeyError) {
                BillPresenter2 billPresenter = BillPresenter2.this;
                BillPresenter2.showErrorDefault(billPresenter, journeyError, 0, 2, (Object) null);
            }
        });
        addDisposable(subscribe);
        // Completion of the finished signal completes orderClosedEmitter. The disposable is kept
        // in a final local so the user-finished subscription below can dispose it.
        final Disposable subscribe2 = billUseCase.getFinishedSubject().subscribe(new Action() {
            @Override
            public final void run() {
                BillPresenter2.this.getBackpressureStrategy().onComplete();
            }
        });
        addDisposable(subscribe2);
        // Once the user has finished, a closed order no longer completes the emitter.
        final Disposable subscribe3 = billUseCase.getUserFinishedSubject().subscribe(new Action() {
            @Override
            public final void run() {
                subscribe2.dispose();
            }
        });
        addDisposable(subscribe3);
    }

    /**
     * Static pass-throughs used from the anonymous and local classes below to read fields, run a
     * view action or set the age flag.
     */
    public static final BillUseCase access$getBillUseCase$p(
            BillPresenter2 billMainPresenter) {
        return billMainPresenter.billUseCase;
    }

    public static final AppResources access$getResourceManager$p(
            BillPresenter2 billMainPresenter) {
        return billMainPresenter.resourceManager;
    }

    public static final void access$showScreenAction(
            BillPresenter2 billMainPresenter, Function1 function1) {
        billMainPresenter.withView(function1);
    }

    public static final void access$setLocationAgeConfirmed$p(
            BillPresenter2 billMainPresenter, boolean confirmed) {
        billMainPresenter.locationAgeConfirmed = confirmed;
    }

    // Falls back to the generic error text when bit 2 of the mask is set.
    public static void showErrorDefault(
            BillPresenter2 billMainPresenter, Throwable error, int fallbackErrorMessage,
            int mask, Object marker) {
        // Example: every caller here passes 0 and mask 2; 2 & 2 is 2, so the message id becomes
        // R.string.error_abstract. With mask 0 the passed id would reach showError unchanged.
        if ((mask & 2) != 0) {
            fallbackErrorMessage = R.string.error_abstract;
        }
        billMainPresenter.showError(error, fallbackErrorMessage);
    }

    @Override
    public void loadOrder() {
        // Reads each split flag once and reloads the current order only when at least one is
        // enabled, then picks the next step from the flags. If the combined stream completes
        // without a value, singleOrError fails; that error and any reload failure go to
        // IgnoreErrorConsumer, so the screen stays as it is.
        Disposable subscribe = Observable.combineLatest(
                this.billUseCase.getSplittingByItemEnabled(),
                this.billUseCase.getSplittingByPercentageEnabled(), PairZipper.INSTANCE)
                .take(1).singleOrError().flatMap(
                        new Function<Pair<? extends Boolean, ? extends Boolean>,
                                SingleSource<? extends Pair<? extends Boolean, ? extends Boolean>>>() {
                            @Override
                            public final SingleSource<? extends Pair<? extends Boolean, ? extends Boolean>> apply(
                                    Pair<? extends Boolean, ? extends Boolean> pair) {
                                final Boolean splitByItemAvailable = pair.component1();
                                final Boolean splitByPercentageAvailable = pair.component2();
                                if (!splitByItemAvailable.booleanValue()
                                        && !splitByPercentageAvailable.booleanValue()) {
                                    // Neither split is available: skip the reload and emit two
                                    // falses, which the subscriber below turns into no action.
                                    return Single.just(TuplesKt.to(Boolean.FALSE, Boolean.FALSE));
                                }
                                // Finishes the reload first and then emits the same flags; a
                                // failed reload emits no flags at all.
                                return BillPresenter2.access$getBillUseCase$p(BillPresenter2.this)
                                        .loadOrderCurrent()
                                        .toSingle(new Callable<Pair<? extends Boolean, ? extends Boolean>>() {
                                            @Override
                                            public final Pair<Boolean, Boolean> call() {
                                                return TuplesKt.to(splitByItemAvailable,
                                                        splitByPercentageAvailable);
                                            }
                                        });
                            }
                        }).subscribe(
                        new Consumer<Pair<? extends Boolean, ? extends Boolean>>() {
                            @Override
                            public final void accept(Pair<? extends Boolean, ? extends Boolean> pair) {
                                Boolean splitByItemAvailable = pair.component1();
                                Boolean splitByPercentageAvailable = pair.component2();
                                // The percentage flag wins. When both flags are true, the
                                // split-by-percentage dialog opens and the screen does not move to
                                // SPLIT_BY_ITEM.
                                if (splitByPercentageAvailable.booleanValue()) {
                                    BillPresenter2.access$showScreenAction(BillPresenter2.this,
                                            ShowEmptyMessage.INSTANCE);
                                } else {
                                    // Example: item true and percentage false reaches here and
                                    // pushes SPLIT_BY_ITEM; both false falls through with no
                                    // change.
                                    if (splitByItemAvailable.booleanValue()) {
                                        BillPresenter2.this.observeScreen().onNext(BillScreen.SPLIT_BY_ITEM);
                                    }
                                }
                            }
                        }, IgnoreErrorConsumer.INSTANCE);
        addDisposable(subscribe);
    }

    @Override
    public void applyDiscount() {
        // Moves to CHECKOUT from any screen, with no use-case call.
        observeScreen().onNext(BillScreen.CHECKOUT);
    }

    @Override
    public void submitOrder() {
        // Returns to MAIN while checkout is still open; once isCheckoutFinished reports true, the
        // screen becomes UNDEFINED instead.
        if (this.billUseCase.isCheckoutFinished()) {
            observeScreen().onNext(BillScreen.UNDEFINED);
        } else {
            observeScreen().onNext(BillScreen.MAIN);
        }
    }

    @Override
    public void selectPaymentMethod(String orderId) {
        // A false result from setOrderId leaves the screen as it is.
        if (this.billUseCase.setOrderId(orderId)) {
            observeScreen().onNext(BillScreen.MAIN);
        }
    }

    @Override
    public boolean isSplitEnabled() {
        return this.billUseCase.isCartEmpty();
    }

    @Override
    public boolean isGooglePayAvailable() {
        return this.billUseCase.isPrimaryUser();
    }

    @Override
    public void refreshTotals() {
        // Leaves the order behind a cancellable progress dialog showing
        // R.string.progress_leaving_tab; success moves to UNDEFINED, and any failure goes through
        // showErrorDefault, so a RestError without a message shows R.string.error_abstract.
        Disposable subscribe = this.billUseCase.leaveOrder(
                ProgressDialogHelper.createCancelableDialog$default(
                        this.loadingManager, R.string.progress_leaving_tab, false, 2,
                        (Object) null))
                .subscribe(new Action() {
            @Override
            public final void run() {
                BillPresenter2.this.observeScreen().onNext(BillScreen.UNDEFINED);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                BillPresenter2 billPresenter = BillPresenter2.this;
                BillPresenter2.showErrorDefault(billPresenter, error, 0, 2, (Object) null);
            }
        });
        addDisposable(subscribe);
    }

    // Steps back to the previous bill screen; returns false when there is none.
    @Override
    public boolean isPayByBankEnabled() {
        BillScreen billScreen = observeScreen().getValue();
        // No screen pushed yet: nothing is logged and there is nothing to go back to.
        if (billScreen == null) {
            return false;
        }
        BillScreen previousScreen = null;
        // The first switch only picks the target: SPLIT_BY_ITEM and CHECKOUT go back to MAIN,
        // while UNDEFINED and MAIN have no previous screen.
        switch (billScreen) {
            case UNDEFINED:
                break;
            case MAIN:
                break;
            case SPLIT_BY_ITEM:
                previousScreen = BillScreen.MAIN;
                break;
            case CHECKOUT:
                previousScreen = BillScreen.MAIN;
                break;
            default:
                // Any value outside the four listed screens throws here.
                throw new NoWhenBranchMatchedException();
        }
        // Logging runs before the null check, so a back tap on MAIN is logged even though it
        // returns false; UNDEFINED logs nothing.
        switch (billScreen) {
            case MAIN:
                AnalyticsManager.getInstance().logOrderSummaryBackTapped();
                break;
            case SPLIT_BY_ITEM:
                AnalyticsManager.getInstance().logOrderItemSplittingBackTapped();
                break;
            case CHECKOUT:
                AnalyticsManager.getInstance().logOrderCheckoutBackTapped();
                break;
        }
        if (previousScreen == null) {
            return false;
        }
        // Example: on CHECKOUT the checkout back tap is logged, MAIN is pushed and true is
        // returned.
        observeScreen().onNext(previousScreen);
        return true;
    }

    @Override
    public void openCheckout() {
        // Only MAIN and SPLIT_BY_ITEM reload; the reload is started without keeping its
        // disposable, and each of the two screens logs its own event. Other screens and a null
        // value do nothing.
        BillScreen billScreen = observeScreen().getValue();
        if (billScreen != null) {
            if (billScreen == BillScreen.MAIN) {
                AppExtensionsKt.subscribeUnsafe(this.billUseCase.loadOrderCurrent());
                AnalyticsManager.getInstance().logOrderSummaryPtr();
            } else if (billScreen == BillScreen.SPLIT_BY_ITEM) {
                AppExtensionsKt.subscribeUnsafe(this.billUseCase.loadOrderCurrent());
                AnalyticsManager.getInstance().logOrderItemSplitPtr();
            }
        }
    }

    @Override
    public void closeCheckout() {
        // Same flow as refreshTotals, but it changes the order status under
        // R.string.progress_closing_tab; success moves to UNDEFINED and failures go through
        // showErrorDefault.
        Disposable subscribe = this.billUseCase.changeOrderStatus(
                ProgressDialogHelper.createCancelableDialog$default(
                        this.loadingManager, R.string.progress_closing_tab, false, 2,
                        (Object) null))
                .subscribe(new Action() {
            @Override
            public final void run() {
                BillPresenter2.this.observeScreen().onNext(BillScreen.UNDEFINED);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                BillPresenter2 billPresenter = BillPresenter2.this;
                BillPresenter2.showErrorDefault(billPresenter, error, 0, 2, (Object) null);
            }
        });
        addDisposable(subscribe);
    }

    @Override
    public CompletableSubject getBackpressureStrategy() {
        // The completable that the finished-signal subscription in the constructor completes.
        return this.orderClosedEmitter;
    }

    @Override
    public BehaviorSubject<BillScreen> observeScreen() {
        return this.screenSubject;
    }

    public final void showError(final Throwable error, final int fallbackErrorMessage) {
        // Printed for every error before a dialog is chosen.
        error.printStackTrace();
        // Checks run in order: RestError, then general and fatal journey errors, then anything
        // else, which shows R.string.dialog_unknown_error_text. Only the RestError branch uses
        // fallbackErrorMessage.
        if (error instanceof RestError) {
            // Local view action capturing error and fallbackErrorMessage; the message is resolved
            // when the view runs it, not when it is built.
            final class RestErrorMessage extends Lambda implements Function1 {
                public RestErrorMessage() {
                    super(1);
                }

                public final void show(BillView billView) {
                    String message = error.getMessage();
                    // A RestError without a message shows the fallback resource, which is
                    // R.string.error_abstract when called through showErrorDefault with mask 2.
                    if (message == null) {
                        message = BillPresenter2.access$getResourceManager$p(BillPresenter2.this)
                                .getString(fallbackErrorMessage);
                    }
                    billView.showErrorDialog(message);
                }

                @Override
                public Object invoke(Object billView) {
                    show((BillView) billView);
                    return Unit.INSTANCE;
                }
            }
            withView(new RestErrorMessage());
        } else if (error instanceof BillUseCase.JourneyError.GeneralError) {
            withView(new GeneralErrorMessage(error));
        } else if (error instanceof BillUseCase.JourneyError.FatalError) {
            withView(new FatalErrorMessage(error));
        } else {
            final class UnknownErrorMessage extends Lambda implements Function1 {
                public UnknownErrorMessage() {
                    super(1);
                }

                public final void show(BillView billView) {
                    String string = BillPresenter2.access$getResourceManager$p(BillPresenter2.this)
                            .getString(R.string.dialog_unknown_error_text);
                    billView.showErrorDialog(string);
                }

                @Override
                public Object invoke(Object billView) {
                    show((BillView) billView);
                    return Unit.INSTANCE;
                }
            }
            withView(new UnknownErrorMessage());
        }
    }

    @Override
    public void clear() {
        // The base clear runs first, then the use case drops its own subscriptions.
        super.clear();
        this.billUseCase.clearDisposables();
    }

    @Override
    public void onSaveState(Bundle bundle) {
        // Blocks the calling thread until the order stream emits or completes; the order's id goes
        // under the order_id key, and a null order stores a null id.
        OrderV4 orderV4 = this.billUseCase.getOrder2().blockingFirst(null);
        bundle.putString("order_id", orderV4 != null ? orderV4.getId() : null);
    }

    @Override
    public Observable<String> observeOrderId() {
        // Backed by the use case's getCheckMessage stream.
        return billTitle;
    }

    @Override
    public Observable<String> observeTotal() {
        // Backed by the use case's getPassphraseFlow stream.
        return billSubtitle;
    }

    @Override
    public Observable<Boolean> observeLoading() {
        // Backed by getLoadingFlow, the same stream that onStop reads.
        return payEnabled;
    }

    @Override
    public Observable<String> observeError() {
        // Emits the title of each location from getLocation.
        return locationTitle;
    }

    @Override
    public double getTotalAmount() {
        // Blocks for the first total; if the total stream completes empty, the result is 0.0.
        return billUseCase.getTotal2().blockingFirst(0.0d);
    }

    @Override
    public Observable<List<OrderUser>> observeUsers() {
        return orderUsers;
    }

    @Override
    public Observable<String> observeCurrency() {
        // Backed by the use case's getPinFlow stream.
        return orderNumber;
    }

    @Override
    public Observable<Boolean> observeReady() {
        // The checkout visibility flag built in the constructor.
        return checkoutEnabled;
    }

    @Override
    public Observable<String> observePaymentStatus() {
        // Backed by getPatWaitMessage, the same stream that onRetry reads as the table number.
        return tableNumber;
    }

    @Override
    public void onStart() {
        // Records the start time that onStop compares against.
        this.lastInteractionTime = Long.valueOf(System.currentTimeMillis());
    }

    // Reloads the order when the main bill screen was left for more than two minutes.
    @Override
    public void onStop() {
        Long startTime = this.lastInteractionTime;
        if (startTime != null) {
            long longValue = startTime.longValue();
            // Example: started at t and stopped at t + 125000 ms on MAIN while loading is false,
            // so the order reloads; stopped at t + 60000 ms, nothing happens. An empty loading
            // stream counts as not loading, and the read blocks until that stream emits or
            // completes.
            if (observeScreen().getValue() == BillScreen.MAIN
                    && !billUseCase.getLoadingFlow().blockingFirst(Boolean.FALSE).booleanValue()
                    && System.currentTimeMillis() - longValue > 120000L) {
                AppExtensionsKt.subscribeUnsafe(billUseCase.loadOrderCurrent());
            }
        }
    }

    @Override
    public void onRetry() {
        // Logs the tap with the cart-empty flag before any confirmation.
        AnalyticsManager.getInstance().logOrderAddItemsTapped(this.billUseCase.isCartEmpty());
        Single<Boolean> singleOrError;
        // A confirmed age is remembered for the presenter's lifetime, so later taps skip the
        // dialog.
        if (this.locationAgeConfirmed) {
            singleOrError = Single.just(true);
        } else {
            // Asks the view to confirm the age for the first location's title. With no view, or a
            // null Single from it, the answer is false; errors also turn into false, and the
            // answer is stored in locationAgeConfirmed.
            singleOrError = this.billUseCase.getLocation().take(1).singleOrError().flatMap(new Function<Location, SingleSource<? extends Boolean>>() {
                @Override
                public final Single<Boolean> apply(Location location) {
                    Single<Boolean> ageConfirmation;
                    BillView billView = BillPresenter2.this.getView();
                    if (billView != null) {
                        String title = location.getTitle();
                        Single<Boolean> viewConfirmation = billView.showStartOttConfirmation(title);
                        if (viewConfirmation != null) {
                            ageConfirmation = viewConfirmation;
                            return ageConfirmation;
                        }
                    }
                    ageConfirmation = Single.just(false);
                    return ageConfirmation;
                }
            }).onErrorReturn(FalseOnError.INSTANCE).doOnSuccess(new Consumer<Boolean>() {
                @Override
                public final void accept(Boolean confirmed) {
                    BillPresenter2 billPresenter = BillPresenter2.this;
                    BillPresenter2.access$setLocationAgeConfirmed$p(billPresenter, confirmed.booleanValue());
                }
            });
        }
        Disposable subscribe = singleOrError
                .flatMap(new Function<Boolean, SingleSource<? extends Triple<? extends Location, ? extends String, ? extends String>>>() {
                    @Override
                    public final Single<Triple<Location, String, String>> apply(Boolean confirmed) {
                        // On confirmation, takes one value each of location, order id and table
                        // text; if the combined stream completes without a value, singleOrError
                        // fails.
                        if (confirmed.booleanValue()) {
                            return Observable
                                    .combineLatest(
                                            BillPresenter2.this.billUseCase.getLocation(),
                                            BillPresenter2.this.billUseCase.getOrder2()
                                                    .map(OrderIdMapper.INSTANCE),
                                            BillPresenter2.this.billUseCase.getPatWaitMessage(),
                                            LocationOrderTableZipper.INSTANCE)
                                    .take(1)
                                    .singleOrError();
                        }
                        // A refusal fails the chain; PrintErrorConsumer only prints it, so no
                        // navigation happens.
                        return Single.error(new IllegalStateException("User should confirm their age"));
                    }
                })
                .subscribe(new Consumer<Triple<? extends Location, ? extends String, ? extends String>>() {
                    @Override
                    public final void accept(Triple<? extends Location, ? extends String, ? extends String> triple) {
                        Location location = triple.component1();
                        String orderId = triple.component2();
                        String tableNumber = triple.component3();
                        // Blank table text becomes null: a value of only spaces yields null, while
                        // "12" is passed on as it is.
                        BillPresenter2.access$showScreenAction(
                                BillPresenter2.this,
                                new ShowOrderAction(
                                        location,
                                        orderId,
                                        StringsKt.isBlank(tableNumber) ? null : tableNumber
                                )
                        );
                    }
                }, PrintErrorConsumer.INSTANCE);
        addDisposable(subscribe);
    }

    @Override
    public void onBackPressed() {
        // Runs the checkout calculation and moves to CHECKOUT for each order it yields; failures
        // are only printed, so the screen stays where it is.
        Disposable subscribe = this.billUseCase.runCheckoutCalculation2().subscribe(new Consumer<OrderV4>() {
            @Override
            public final void accept(OrderV4 orderV4) {
                BillPresenter2.this.observeScreen().onNext(BillScreen.CHECKOUT);
            }
        }, PrintErrorLogger.INSTANCE);
        addDisposable(subscribe);
    }
}
