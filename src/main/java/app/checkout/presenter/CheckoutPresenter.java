/*
 * Keeps checkout state in BehaviorSubjects and derives the payment and tip choices from it. The
 * state covers the selected tip, tip options, tip amount, four payment-availability flags, the
 * selected payment method, the phone number and a validation event. The constructor seeds every
 * subject with a default and combines the flags into the list of available methods. onViewReady()
 * then pushes the real flag values and starts the streams that keep the selection valid, mark free
 * orders, build tip options, preselect a default tip, compute the tip amount and produce
 * validation events. Those subscriptions go through addDisposable. bindStreams() and
 * savePhoneNumberIfNeeded() read the current choices at a later step, and handleCommonError()
 * turns failures into view messages.
 */
package app.checkout.presenter;

import android.annotation.SuppressLint;

import androidx.annotation.StringRes;

import checkout.presenter.CheckoutView;
import app.checkout.summary.CheckoutEvent;
import app.checkout.summary.CheckoutOrderNote;
import app.checkout.summary.CheckoutTip;
import app.checkout.summary.PaymentMethod2;
import app.checkout.summary.PaymentOptionsHelper;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.cache.PreferenceStore;
import app.pepper.events.menu.PaymentMethod;
import app.placeholder.Placeholder;
import app.util.CredentialValidator;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.error.PepperError;
import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.User;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Generic over the view type so that withView() hands subclasses their own view. The state fields
 * are public subjects, so code holding this presenter can read them and push into them directly.
 */
public abstract class CheckoutPresenter<PresenterView extends CheckoutView> extends checkout.presenter.CheckoutPresenter<PresenterView> {

    public final boolean tipEnabled;

    @NotNull
    public final TenantSettingsRepository configDataManager;
    @NotNull
    public final TipCalculator tipManager;
    @NotNull
    public final GooglePayManager googlePayManager;
    @NotNull
    public final PayByBankManager payByBankManager;
    @NotNull
    public final PreferenceStore storageHelper;
    @NotNull
    public final PaymentMethodManager paymentMethodManager;
    @NotNull
    public final PaymentOptionsHelper checkoutHelper;
    @NotNull
    public final AppResources resourceManager;
    @NotNull
    public final CredentialValidator credentialUtils;

    /**
     * Holds the chosen tip, where an empty Optional means no tip is chosen. tipObservable is the
     * same object typed as a plain Observable, for callers that should only subscribe.
     */
    public final BehaviorSubject<Optional<CheckoutTip>> tipSubject;
    public final Observable<Optional<CheckoutTip>> tipObservable;

    /**
     * Tip choices for the view. It stays an empty list unless tipping is enabled and a positive
     * pre-tip total arrives in onViewReady().
     */
    public final BehaviorSubject<List<CheckoutTip>> tipOptionsSubject;
    /**
     * Holds the computed tip amount, not the chosen tip. getTipSubject() exposes it.
     */
    public final BehaviorSubject<Double> tipTotalSubject;

    /**
     * The four flags below are the only inputs to availableMethodsObservable, so pushing any of
     * them rebuilds the list of methods on offer.
     */
    public final BehaviorSubject<Boolean> gpayReadySubject;
    public final BehaviorSubject<Boolean> payByBankEnabled;
    public final BehaviorSubject<Boolean> cardAddedSubject;
    public final BehaviorSubject<Boolean> freeOrderSubject;

    /**
     * Holds the chosen payment method, empty until one is selected or onViewReady() picks one.
     * paymentMethodObservable is the same object.
     */
    public final BehaviorSubject<Optional<PaymentMethod2>> paymentMethodSubject;
    public final Observable<Optional<PaymentMethod2>> paymentMethodObservable;

    /**
     * Reached through observeProgress() and written by setShouldCapturePhone().
     */
    public final BehaviorSubject<Boolean> shouldCapturePhoneSubject;
    /**
     * Holds the phone number entered for the order. Through getSummaryText() it feeds validation
     * and the phone save.
     */
    public final BehaviorSubject<String> phoneNumberSubject;
    /**
     * Holds the latest validation event, where an empty Optional means the checkout currently
     * passes.
     */
    public final BehaviorSubject<Optional<CheckoutEvent>> validationErrorSubject;
    public final Observable<Boolean> phoneValidObservable;
    public final Observable<List<PaymentMethod2>> availableMethodsObservable;

    public CheckoutPresenter(
            @NotNull TenantSettingsRepository configDataManager,
            @NotNull TipCalculator tipManager,
            @NotNull GooglePayManager googlePayManager,
            @NotNull PayByBankManager payByBankManager,
            @NotNull PreferenceStore storageHelper,
            @NotNull PaymentMethodManager paymentMethodManager,
            @NotNull PaymentOptionsHelper checkoutHelper,
            @NotNull AppResources resourceManager,
            @NotNull CredentialValidator credentialUtils
    ) {
        super();

        // Kotlin runtime checks reject a null dependency before any field is set, so a missing
        // argument fails at construction rather than on first use.
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        Intrinsics.checkNotNullParameter(tipManager, "tipManager");
        Intrinsics.checkNotNullParameter(googlePayManager, "googlePayManager");
        Intrinsics.checkNotNullParameter(payByBankManager, "payByBankManager");
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        Intrinsics.checkNotNullParameter(paymentMethodManager, "paymentMethodManager");
        Intrinsics.checkNotNullParameter(checkoutHelper, "checkoutHelper");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(credentialUtils, "credentialUtils");

        this.configDataManager = configDataManager;
        this.tipManager = tipManager;
        this.googlePayManager = googlePayManager;
        this.payByBankManager = payByBankManager;
        this.storageHelper = storageHelper;
        this.paymentMethodManager = paymentMethodManager;
        this.checkoutHelper = checkoutHelper;
        this.resourceManager = resourceManager;
        this.credentialUtils = credentialUtils;

        // Read once here. hasTip() returns this snapshot, while onViewReady() asks tipManager again
        // each time it runs.
        this.tipEnabled = tipManager.isTipEnabled();

        // Each subject below is created with a default, so new subscribers get a value at once.
        // This also lets the combineLatest calls emit as soon as they are subscribed, without
        // waiting for every source to be pushed.
        BehaviorSubject<Optional<CheckoutTip>> tipSubjectCreated = BehaviorSubject.createDefault(
                Optional.FACTORY.empty()
        );
        Intrinsics.checkNotNullExpressionValue(tipSubjectCreated, "BehaviorSubject.createDe…al.absent<CheckoutTip>())");
        this.tipSubject = tipSubjectCreated;
        this.tipObservable = tipSubject;

        BehaviorSubject<List<CheckoutTip>> optionsCreated = BehaviorSubject.createDefault(
                CollectionsKt.emptyList()
        );
        Intrinsics.checkNotNullExpressionValue(optionsCreated, "BehaviorSubject.createDe…emptyList<CheckoutTip>())");
        this.tipOptionsSubject = optionsCreated;

        // Stays 0.0 until the tip-amount stream in onViewReady() publishes into it.
        BehaviorSubject<Double> totalCreated = BehaviorSubject.createDefault(0.0d);
        Intrinsics.checkNotNullExpressionValue(totalCreated, "BehaviorSubject.createDefault(0.0)");
        this.tipTotalSubject = totalCreated;

        // The four availability flags start false, so the available-methods list starts empty
        // until onViewReady() pushes real values.
        BehaviorSubject<Boolean> gpayCreated = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(gpayCreated, "BehaviorSubject.createDefault(false)");
        this.gpayReadySubject = gpayCreated;

        BehaviorSubject<Boolean> payByBankCreated = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(payByBankCreated, "BehaviorSubject.createDefault(false)");
        this.payByBankEnabled = payByBankCreated;

        BehaviorSubject<Boolean> cardCreated = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(cardCreated, "BehaviorSubject.createDefault(false)");
        this.cardAddedSubject = cardCreated;

        BehaviorSubject<Boolean> freeCreated = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(freeCreated, "BehaviorSubject.createDefault(false)");
        this.freeOrderSubject = freeCreated;

        BehaviorSubject<Optional<PaymentMethod2>> methodCreated = BehaviorSubject.createDefault(
                Optional.FACTORY.empty()
        );
        Intrinsics.checkNotNullExpressionValue(methodCreated, "BehaviorSubject.createDe…thod>>(Optional.absent())");
        this.paymentMethodSubject = methodCreated;
        this.paymentMethodObservable = paymentMethodSubject;

        BehaviorSubject<Boolean> shouldCreated = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(shouldCreated, "BehaviorSubject.createDefault(false)");
        this.shouldCapturePhoneSubject = shouldCreated;

        // The stored user may be absent, and so may its last-used number; either case seeds the
        // phone subject with an empty string.
        User user = storageHelper.getUser();
        String phoneNumberLastUsedToOrder = user != null ? user.getPhoneNumberLastUsedToOrder() : null;
        BehaviorSubject<String> phoneCreated = BehaviorSubject.createDefault(
                phoneNumberLastUsedToOrder != null ? phoneNumberLastUsedToOrder : ""
        );
        Intrinsics.checkNotNullExpressionValue(phoneCreated, "BehaviorSubject.createDe…berLastUsedToOrder ?: \"\")");
        this.phoneNumberSubject = phoneCreated;

        BehaviorSubject<Optional<CheckoutEvent>> errorCreated = BehaviorSubject.createDefault(
                Optional.FACTORY.empty()
        );
        Intrinsics.checkNotNullExpressionValue(errorCreated, "BehaviorSubject.createDe…eckoutValidationError>())");
        this.validationErrorSubject = errorCreated;

        // Starts true, because the error subject starts empty. It turns false whenever a
        // validation event is present.
        Observable<Boolean> validity = validationErrorSubject.map(event -> !event.isPresent());
        Intrinsics.checkNotNullExpressionValue(validity, "validationError.map { !it.isPresent() }");
        this.phoneValidObservable = validity;

        // A free order only offers FREE; otherwise every ready method is listed
        Observable<List<PaymentMethod2>> available = Observable.combineLatest(
                gpayReadySubject,
                payByBankEnabled,
                cardAddedSubject,
                freeOrderSubject,
                (gpay, pbb, card, free) -> {
                    Intrinsics.checkNotNullParameter(gpay, "gpay");
                    Intrinsics.checkNotNullParameter(pbb, "pbb");
                    Intrinsics.checkNotNullParameter(card, "card");
                    Intrinsics.checkNotNullParameter(free, "free");
                    // A free order ignores the other flags, so gpay=true and card=true still give
                    // [FREE]. Otherwise the order is GPAY, CARD, PAY_BY_BANK, and pickMethod()
                    // falls back to the first entry. For example, gpay=false, pbb=true and
                    // card=true give [CARD, PAY_BY_BANK].
                    if (free) {
                        return CollectionsKt.listOf(PaymentMethod2.FREE);
                    }
                    List<PaymentMethod2> list = new ArrayList<>();
                    if (gpay) {
                        list.add(PaymentMethod2.GPAY);
                    }
                    if (card) {
                        list.add(PaymentMethod2.CARD);
                    }
                    if (pbb) {
                        list.add(PaymentMethod2.PAY_BY_BANK);
                    }
                    return list;
                }
        );
        Intrinsics.checkNotNullExpressionValue(available, "Observable.combineLatest…t\n            }\n        }");
        this.availableMethodsObservable = available;
    }

    // Prefers the stored payment method if it is available, else the first one
    public final PaymentMethod2 pickMethod(List<? extends PaymentMethod2> list) {
        // Maps the stored PaymentMethod onto the matching PaymentMethod2. The stored method wins
        // only if the list contains it, and FREE is never a stored preference. An empty list gives
        // null.
        PaymentMethod preferred = storageHelper.getPreferredPaymentMethod();
        if (preferred != null) {
            PaymentMethod2 method;
            if (preferred == PaymentMethod.GPAY) {
                method = PaymentMethod2.GPAY;
                if (list.contains(method)) {
                    return method;
                }
            }
            if (preferred == PaymentMethod.CARD) {
                method = PaymentMethod2.CARD;
                if (list.contains(method)) {
                    return method;
                }
            }
            if (preferred == PaymentMethod.PAY_BY_BANK) {
                method = PaymentMethod2.PAY_BY_BANK;
                if (list.contains(method)) {
                    return method;
                }
            }
            // Reached when a preference is stored but not offered. With a stored PAY_BY_BANK and
            // the list [FREE], the result is FREE.
            return CollectionsKt.firstOrNull(list);
        }
        return CollectionsKt.firstOrNull(list);
    }

    @Override
    public void loadCheckoutData() {
        // Each card emitted by obtainCard() sets the card flag to true, which adds CARD to the
        // available methods and may trigger the reconciliation stream from onViewReady().
        Disposable disposable = paymentMethodManager.obtainCard()
                .subscribe(
                        new Consumer<Card>() {
                            @Override
                            public final void accept(Card card) {
                                cardAddedSubject.onNext(true);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public final void accept(Throwable throwable) {
                                // A cancelled card flow shows nothing. Any other failure puts the
                                // throwable's message on the view.
                                if (!(throwable instanceof PaymentMethodManager.CanceledError)) {
                                    withView(view -> {
                                        view.showMessage(throwable.getMessage());
                                        return Unit.INSTANCE;
                                    });
                                }
                            }
                        }
                );
        Intrinsics.checkNotNullExpressionValue(disposable, "paymentMethodManager.add…message) }\n            })");
        // Registered so the subscription is disposed together with the presenter's other
        // subscriptions.
        addDisposable(disposable);
    }

    @Override
    public void applyTip(CheckoutOrderNote orderNote) {
        Intrinsics.checkNotNullParameter(orderNote, "orderNote");
        throw new IllegalArgumentException("Not implemented");
    }

    @Override
    public void selectPaymentMethod(PaymentMethod2 method) {
        Intrinsics.checkNotNullParameter(method, "method");
        // Pushes only on a real change. Re-pushing the same method would re-run the reconciliation
        // and validation streams that combine this subject.
        Optional<PaymentMethod2> optional = paymentMethodSubject.getValue();
        if ((optional != null ? optional.getValue() : null) != method) {
            paymentMethodSubject.onNext(AppExtensionsKt.wrapValue(method));
        }
    }

    @Override
    public void applyPromoCode(String number) {
        Intrinsics.checkNotNullParameter(number, "number");
        // getSummaryText() returns phoneNumberSubject. This value therefore also feeds the phone
        // validation in onViewReady() and savePhoneNumberIfNeeded().
        String text = getSummaryText().getValue();
        // Skips equal values so that subscribers combining the phone number are not re-triggered
        // by a repeated entry.
        if (!Intrinsics.areEqual(text, number)) {
            getSummaryText().onNext(number);
        }
    }

    @Override
    public void selectTip(CheckoutTip tip) {
        Intrinsics.checkNotNullParameter(tip, "tip");
        Optional<CheckoutTip> optional = tipSubject.getValue();
        // Compares with equals(), so a new CheckoutTip equal to the current one is not re-emitted.
        if (!Intrinsics.areEqual(optional != null ? optional.getValue() : null, tip)) {
            tipSubject.onNext(AppExtensionsKt.wrapValue(tip));
        }
    }

    @Override
    public boolean hasTip() {
        return tipEnabled;
    }

    @Override
    public final Observable<Boolean> observeTipAvailable() {
        return phoneValidObservable;
    }

    @Override
    public BehaviorSubject<List<CheckoutTip>> getTips() {
        return tipOptionsSubject;
    }

    @Override
    public BehaviorSubject<String> getSummaryText() {
        return phoneNumberSubject;
    }

    @Override
    public BehaviorSubject<Boolean> observeProgress() {
        return shouldCapturePhoneSubject;
    }

    /**
     * The returned Disposable is not kept. The take(1) below ends the subscription after its
     * single emission.
     */
    @SuppressLint("CheckResult")
    public final void bindStreams() {
        // Both sources are BehaviorSubjects, so combineLatest emits at once with the current tip
        // and method. take(1) keeps that snapshot, and singleOrError turns it into a Single. An
        // empty Optional contributes null, so either half of the pair may be null.
        Observable.combineLatest(
                observeTips(),
                observePaymentMethods(),
                (tipOptional, methodOptional) -> TuplesKt.to(
                        tipOptional.getValue(),
                        methodOptional.getValue()
                )
        )
                .take(1L)
                .singleOrError()
                .subscribe((Consumer<Pair<CheckoutTip, PaymentMethod2>>) (pair) -> {
                    // Persists the tip and method as they stand at the moment bindStreams() is
                    // called; later changes are not saved by this call.
                    checkoutHelper.persistTipAndMethod(
                            pair.getFirst(),
                            pair.getSecond()
                    );
                }, throwable -> throwable.printStackTrace());
    }

    public final void setShouldCapturePhone(boolean shouldCapture) {
        observeProgress().onNext(shouldCapture);
    }

    /**
     * For each value from observeEnabled(), true saves the phone number and false does nothing.
     * Following flatMapCompletable rules, the result completes only after that source completes
     * and every started update finishes, and it fails if any update fails.
     */
    public final Completable savePhoneNumberIfNeeded() {
        Completable completable = observeEnabled().flatMapCompletable(new Function<Boolean, CompletableSource>() {
            @Override
            public final CompletableSource apply(Boolean shouldCapture) {
                Intrinsics.checkNotNullParameter(shouldCapture, "it");
                Completable result;
                if (shouldCapture) {
                    // Reads the phone number when the flag arrives, not when this Completable was
                    // built, so edits made in between are included.
                    String lastUsedPhoneNumber = getSummaryText().getValue();
                    if (lastUsedPhoneNumber == null) {
                        lastUsedPhoneNumber = "";
                    }
                    Intrinsics.checkNotNullExpressionValue(lastUsedPhoneNumber, "lastUsedPhoneNumber.value ?: \"\"");
                    result = checkoutHelper.updatePhoneNumber(lastUsedPhoneNumber);
                } else {
                    result = Completable.complete();
                }
                return result;
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "shouldCapturePhoneNumber…able.complete()\n        }");
        return completable;
    }

    @Override
    public void onViewReady() {
        // Readiness is asked for only when configuration allows it. onErrorReturnItem turns a
        // failed check into false, so the flag still gets a value.
        if (configDataManager.isGooglePayEnabled()) {
            Disposable gpayDisposable = googlePayManager.isReadyToPay()
                    .onErrorReturnItem(false)
                    .subscribe((Consumer<Boolean>) (ready) -> {
                        gpayReadySubject.onNext(ready);
                    }, throwable -> throwable.printStackTrace());
            Intrinsics.checkNotNullExpressionValue(gpayDisposable, "googlePayManager.isReady…{ it.printStackTrace() })");
            addDisposable(gpayDisposable);
        } else {
            gpayReadySubject.onNext(false);
        }
        // These two flags are set synchronously. The card flag is true when a payment method is
        // already stored, and loadCheckoutData() can later set it true as well.
        payByBankEnabled.onNext(payByBankManager.canPayByBank());
        cardAddedSubject.onNext(storageHelper.getPaymentMethod() != null);

        // Keeps the selected payment method among the available ones
        Disposable methodsDisposable = Observable.combineLatest(
                availableMethodsObservable,
                paymentMethodSubject,
                (available, selectedOptional) -> TuplesKt.to(
                        available,
                        selectedOptional.getValue()
                )
        ).subscribe((Consumer<Pair<List<PaymentMethod2>, PaymentMethod2>>) (pair) -> {
            // Say CARD is selected and the list becomes [FREE] after the total drops to zero.
            // pickMethod() gives FREE unless the preference is offered, and that is pushed. The
            // push re-enters this subscriber, and since FREE is now in the list, no further push
            // follows.
            List<PaymentMethod2> list = pair.getFirst();
            PaymentMethod2 selected = pair.getSecond();
            if (selected != null) {
                if (!list.contains(selected)) {
                    Optional.Factory factory = Optional.FACTORY;
                    Intrinsics.checkNotNullExpressionValue(list, "available");
                    PaymentMethod2 picked = pickMethod(list);
                    // If pickMethod() returns null, firstOrNull of the same list is the fallback,
                    // and an empty list leaves both null.
                    paymentMethodSubject.onNext(
                            factory.of(picked == null ? CollectionsKt.firstOrNull(list) : picked)
                    );
                }
            } else {
                // With nothing selected, an available method is chosen at once. While the list is
                // still empty, nothing is pushed and the stream waits for the flags.
                Intrinsics.checkNotNullExpressionValue(list, "available");
                PaymentMethod2 picked = pickMethod(list);
                if (picked != null) {
                    paymentMethodSubject.onNext(AppExtensionsKt.wrapValue(picked));
                }
            }
        }, throwable -> throwable.printStackTrace());
        Intrinsics.checkNotNullExpressionValue(methodsDisposable, "Observable.combineLatest…{ it.printStackTrace() })");
        addDisposable(methodsDisposable);

        Disposable totalDisposable = observeTotal()
                .subscribe((Consumer<Double>) (total) -> {
                    // Only an exact zero total marks the order free. A total of 0.0 makes FREE the
                    // only available method, while 0.01 keeps the normal list.
                    freeOrderSubject.onNext(Intrinsics.areEqual(total, 0.0d));
                }, throwable -> throwable.printStackTrace());
        Intrinsics.checkNotNullExpressionValue(totalDisposable, "total.subscribe({ isFree…{ it.printStackTrace() })");
        addDisposable(totalDisposable);

        if (tipManager.isTipEnabled()) {
            Disposable tipListDisposable = getTotal()
                    .map(new Function<Double, List<CheckoutTip>>() {
                        @Override
                        public final List<CheckoutTip> apply(Double preTipTotal) {
                            Intrinsics.checkNotNullParameter(preTipTotal, "preTipTotal");
                            // Presets are built only for a positive pre-tip total. A total of zero
                            // or less publishes an empty list, which clears any earlier choices.
                            if (Double.compare(preTipTotal, 0.0) > 0) {
                                List presets = tipManager.getPresets();
                                Intrinsics.checkNotNullExpressionValue(presets, "tipManager.defaultTipValues");
                                Iterable<Double> iterable = presets;
                                // Presizes the list to the number of presets when they form a
                                // Collection, and to ten otherwise.
                                int desiredSize = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                                List<CheckoutTip> list = new ArrayList<>(desiredSize);
                                for (Double d1 : iterable) {
                                    Intrinsics.checkNotNullExpressionValue(d1, "it");
                                    double doubleValue = d1;
                                    Tip.TipScheme scheme = tipManager.getTipScheme();
                                    Intrinsics.checkNotNullExpressionValue(scheme, "tipManager.tipScheme");
                                    String formatted = tipManager.formatAmount(d1.doubleValue());
                                    Intrinsics.checkNotNullExpressionValue(formatted, "tipManager.formatTip(it)");
                                    // Each option stores its preset value, the current scheme, a
                                    // formatted label and the amount computed against this pre-tip
                                    // total.
                                    double h1 = tipManager.calculateTipAmount(
                                            d1.doubleValue(),
                                            preTipTotal.doubleValue(),
                                            tipManager.getTipScheme()
                                    );
                                    list.add(new CheckoutTip(doubleValue, scheme, formatted, h1));
                                }
                                return list;
                            } else {
                                return CollectionsKt.emptyList();
                            }
                        }
                    })
                    .subscribe((Consumer<List<CheckoutTip>>) (list) -> {
                        getTips().onNext(list);
                    }, throwable -> throwable.printStackTrace());
            Intrinsics.checkNotNullExpressionValue(tipListDisposable, "preTipTotal.map { preTip…{ it.printStackTrace() })");
            addDisposable(tipListDisposable);

            // Preselects the default tip once if none is chosen yet
            Disposable tipDefaultDisposable = getTotal()
                    .take(1L)
                    .singleOrError()
                    .subscribe((Consumer<Double>) (preTipTotal) -> {
                        // Only the first pre-tip total is looked at. If it is zero, no default tip
                        // is chosen here, even if the total rises later.
                        if (preTipTotal > 0) {
                            Optional<CheckoutTip> optional = tipSubject.getValue();
                            // Leaves alone a tip the user has already chosen, so the default never
                            // overwrites a real choice.
                            if ((optional != null ? optional.getValue() : null) == null) {
                                double defaultTip = tipManager.getDefaultTipAmount();
                                Tip.TipScheme scheme = tipManager.getTipScheme();
                                Intrinsics.checkNotNullExpressionValue(scheme, "tipManager.tipScheme");
                                String formatted = tipManager.formatAmount(tipManager.getDefaultTipAmount());
                                Intrinsics.checkNotNullExpressionValue(formatted, "tipManager.formatTip(tipManager.defaultTip)");
                                TipCalculator calculator = tipManager;
                                double amount = tipManager.getDefaultTipAmount();
                                Intrinsics.checkNotNullExpressionValue(preTipTotal, "preTipTotal");
                                double h1 = calculator.calculateTipAmount(
                                        amount,
                                        preTipTotal.doubleValue(),
                                        tipManager.getTipScheme()
                                );
                                // Goes through selectTip(), so the tip subject updates and the
                                // tip-amount stream below recomputes.
                                selectTip(new CheckoutTip(defaultTip, scheme, formatted, h1));
                            }
                        }
                    }, throwable -> throwable.printStackTrace());
            Intrinsics.checkNotNullExpressionValue(tipDefaultDisposable, "preTipTotal.take(1).sing…{ it.printStackTrace() })");
            addDisposable(tipDefaultDisposable);
        }

        // Recomputes the tip amount when either the pre-tip total or the chosen tip changes. It
        // uses the scheme stored in the chosen tip, not the calculator's current one. With no tip
        // chosen the amount is 0.0, and this holds even when tipping is disabled.
        Disposable tipTotalDisposable = Observable.combineLatest(
                getTotal(),
                observeTips(),
                new BiFunction<Double, Optional<CheckoutTip>, Double>() {
                    @Override
                    public final Double apply(Double preTipTotal, Optional<CheckoutTip> tip) {
                        Intrinsics.checkNotNullParameter(preTipTotal, "preTipTotal");
                        Intrinsics.checkNotNullParameter(tip, "tip");
                        double h1;
                        if (tip.isPresent()) {
                            TipCalculator calculator = tipManager;
                            Object o1 = tip.getValue();
                            Intrinsics.checkNotNull(o1);
                            double amount = ((CheckoutTip) o1).getValue();
                            double doubleValue = preTipTotal.doubleValue();
                            Object o2 = tip.getValue();
                            Intrinsics.checkNotNull(o2);
                            h1 = calculator.calculateTipAmount(
                                    amount,
                                    doubleValue,
                                    ((CheckoutTip) o2).getScheme()
                            );
                        } else {
                            h1 = 0.0;
                        }
                        return h1;
                    }
                }
        ).subscribe((Consumer<Double>) (total) -> {
            getTipSubject().onNext(total);
        }, throwable -> throwable.printStackTrace());
        Intrinsics.checkNotNullExpressionValue(tipTotalDisposable, "Observable.combineLatest…{ it.printStackTrace() })");
        addDisposable(tipTotalDisposable);

        // The checks run in order: a missing payment method gives the empty-checkout event before
        // the phone is looked at. Phone checks apply only while capture is on. A blank number such
        // as "  " gives the empty-number error, a non-blank number that fails isValidPhone gives
        // the invalid-number error, and anything else clears the event.
        Disposable noticeDisposable = Observable.combineLatest(
                observePaymentMethods(),
                getSummaryText(),
                observeEnabled(),
                new Function3<Optional<PaymentMethod2>, String, Boolean, Optional<CheckoutEvent>>() {
                    @Override
                    public final Optional<CheckoutEvent> apply(Optional<PaymentMethod2> paymentMethodOptional, String phoneNumber, Boolean shouldCapturePhoneNumber) {
                        Intrinsics.checkNotNullParameter(paymentMethodOptional, "paymentMethodOptional");
                        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
                        Intrinsics.checkNotNullParameter(shouldCapturePhoneNumber, "shouldCapturePhoneNumber");
                        Optional<CheckoutEvent> event;
                        if (!paymentMethodOptional.isPresent()) {
                            event = AppExtensionsKt.wrapValue(CheckoutEvent.CheckoutEventEmpty.INSTANCE);
                        } else if (shouldCapturePhoneNumber) {
                            if (StringsKt.isBlank(phoneNumber)) {
                                String string = resourceManager.getString(
                                        R.string.bill_checkout_phone_number_empty_error
                                );
                                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…phone_number_empty_error)");
                                event = AppExtensionsKt.wrapValue(new CheckoutEvent.CheckoutEventError(string));
                            } else if (!credentialUtils.isValidPhone(phoneNumber)) {
                                String string = resourceManager.getString(
                                        R.string.bill_checkout_phone_number_invalid_error
                                );
                                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…one_number_invalid_error)");
                                event = AppExtensionsKt.wrapValue(new CheckoutEvent.CheckoutEventError(string));
                            } else {
                                event = Optional.FACTORY.empty();
                            }
                        } else {
                            event = Optional.FACTORY.empty();
                        }
                        return event;
                    }
                }
        ).subscribe(new Consumer<Optional<CheckoutEvent>>() {
            @Override
            public final void accept(Optional<CheckoutEvent> event) {
                // Publishing here drives phoneValidObservable, and therefore
                // observeTipAvailable().
                observeNotices().onNext(event);
            }
        });
        Intrinsics.checkNotNullExpressionValue(noticeDisposable, "Observable.combineLatest…idationError.onNext(it) }");
        addDisposable(noticeDisposable);
    }

    // Uses the generic error text as fallback
    public final void handleCommonError(Throwable throwable) {
        handleCommonError(throwable, R.string.error_abstract);
    }

    /**
     * The stack trace is always printed. A cancellation from either payment flow then ends
     * silently. The fallback text is used only when an error of the SDK type has no message of its
     * own, so the one-argument overload shows the generic abstract error in that case.
     */
    public final void handleCommonError(Throwable throwable, @StringRes int fallbackErrorMessage) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");

        throwable.printStackTrace();

        // An error of the SDK type shows its own message, and a null message is swapped for the
        // fallback text.
        if (throwable instanceof PepperError) {
            withView(view -> {
                Intrinsics.checkNotNullParameter(view, "$receiver");

                String message = throwable.getMessage();
                if (message == null) {
                    message = resourceManager.getString(fallbackErrorMessage);
                    Intrinsics.checkNotNullExpressionValue(message, "resourceManager.getString(fallbackErrorMessage)");
                }

                view.showError(message);
                return Unit.INSTANCE;
            });
        } else if (!(throwable instanceof GooglePayManager.PaymentCanceledException)
                && !(throwable instanceof PayByBankManager.PBBCanceledException)) {
            if (throwable instanceof PayByBankManager.PBBPaymentError) {
                String reference = ((PayByBankManager.PBBPaymentError) throwable).getReference();
                // A missing reference or a blank one such as "   " gives the no-receipt text,
                // since there is no reference to show.
                if (reference == null || StringsKt.isBlank(reference) ? true : false) {
                    withView(view -> {
                        Intrinsics.checkNotNullParameter(view, "$receiver");

                        String string = resourceManager.getString(
                                R.string.error_pay_by_bank_no_receipt_id_error
                        );

                        Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…bank_no_receipt_id_error)");

                        view.showError(string);
                        return Unit.INSTANCE;
                    });
                } else {
                    withView(view -> {
                        Intrinsics.checkNotNullParameter(view, "$receiver");

                        // The reference is wrapped by Placeholder.companion.withOrderId and passed
                        // as the format argument of the pay-by-bank error text.
                        String string = resourceManager.getString(
                                R.string.error_pay_by_bank_error,
                                Placeholder.companion.withOrderId(
                                        ((PayByBankManager.PBBPaymentError) throwable).getReference()
                                )
                        );

                        Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…derId(throwable.orderId))");

                        view.showError(string);
                        return Unit.INSTANCE;
                    });
                }
            } else {
                // Any other failure gets the generic unknown-error text, whatever its message
                // says.
                withView(view -> {
                    Intrinsics.checkNotNullParameter(view, "$receiver");

                    String string = resourceManager.getString(
                            R.string.dialog_unknown_error_text
                    );

                    Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…ialog_unknown_error_text)");

                    view.showError(string);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public final Observable<List<PaymentMethod2>> getPaymentMethods() {
        return availableMethodsObservable;
    }

    @Override
    public Observable<Optional<PaymentMethod2>> observePaymentMethods() {
        return paymentMethodObservable;
    }

    @Override
    public Observable<Optional<CheckoutTip>> observeTips() {
        return tipObservable;
    }

    @Override
    public BehaviorSubject<Double> getTipSubject() {
        return tipTotalSubject;
    }

    @Override
    public final BehaviorSubject<Optional<CheckoutEvent>> observeNotices() {
        return validationErrorSubject;
    }
}
