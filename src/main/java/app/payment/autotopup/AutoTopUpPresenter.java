/*
 * Drives the auto top-up screen by keeping the current card in a BehaviorSubject and answering
 * view events for the toggle, top-up now and payment method removal. Each outcome becomes a small
 * action object that runOnView applies to AutoTopUpView. Each asynchronous call is subscribed at
 * once, and its Disposable is handed to addDisposable. Turning the switch on only shows
 * showEnabledDialog; the SDK request for enabling is made in onAutoTopUpEnable.
 */
package app.payment.autotopup;

import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.managers.TopUpManager;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.users.User;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.judo.util.Optional;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class AutoTopUpPresenter extends BaseAutoTopUpPresenter {

    public AutoTopUpPresenter(PepperRepository sdkHelper, PreferenceStore storageHelper,
                              TopUpManager topUpManager, ProgressDialogHelper loadingManager,
                              TenantSettingsRepository configDataManager, AppResources resourceManager,
                              PaymentMethodManager paymentMethodManager) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.topUpManager = topUpManager;
        this.loadingManager = loadingManager;
        this.configDataManager = configDataManager;
        this.resourceManager = resourceManager;
        this.paymentMethodManager = paymentMethodManager;
        // Seeded with the stored payment method, because a BehaviorSubject replays its latest item
        // to each new subscriber, so observers get the current card at once.
        this.cardStates = BehaviorSubject.createDefault(
                Optional.FACTORY.of(storageHelper.getPaymentMethod())
        );
    }

    public final PepperRepository sdkHelper;
    public final PreferenceStore storageHelper;
    public final TopUpManager topUpManager;
    public final ProgressDialogHelper loadingManager;
    public final TenantSettingsRepository configDataManager;
    public final AppResources resourceManager;
    public final PaymentMethodManager paymentMethodManager;

    public final BehaviorSubject<Optional<Card>> cardStates;

    @Override
    public BehaviorSubject<Optional<Card>> getCardStates() {
        return cardStates;
    }

    @Override
    public void observePaymentMethod() {

        Disposable disposable = paymentMethodManager
                .obtainCard()
                .subscribe(
                        card -> cardStates.onNext(Optional.FACTORY.of(card)),
                        error -> {
                            // A canceled card selection is ignored silently; any other error is
                            // shown as a payment error.
                            if (!(error instanceof PaymentMethodManager.CanceledError)) {
                                runOnView(new ShowErrorAction(error));
                            }
                        }
                );
        addDisposable(disposable);
    }

    @Override
    public void onDismiss() {
        // getView() can return null when no view is attached, and then the switch reset is
        // skipped.
        AutoTopUpView view = getView();
        if (view != null) view.setToggleChecked(false);
    }

    @Override
    public void onAutoTopUpEnable() {
        Card card = storageHelper.getPaymentMethod();
        toggleAutoTopUp(true, card);
    }

    @Override
    public void onAutoTopUpToggled(boolean enabled) {
        // Turning on only opens the confirmation dialog; turning off sends the request straight
        // away for the stored card.
        if (enabled) {
            AutoTopUpView view = getView();
            if (view != null) view.showEnabledDialog();
        } else {
            Card card = storageHelper.getPaymentMethod();
            toggleAutoTopUp(false, card);
        }
    }

    @Override
    public void onRemovePaymentMethodClicked() {
        // isRemovalAllowed has already shown the tab-open error, so this only returns.
        if (!isRemovalAllowed()) {
            return;
        }
        runOnView(ShowRemoveDialogAction.INSTANCE);
    }

    @Override
    public void onTopUpNowClicked() {
        AnalyticsManager.getInstance().logEvent("Dialog_Topup_Now_Button_Tapped");

        // The amount comes from tenant settings, not user input, and the same value is passed to
        // the success action.
        int amount = configDataManager.getTopupAmountDefault();

        Disposable disposable = topUpManager
                .performTopUp(storageHelper.getPaymentMethod().getMethodType(), amount)
                .subscribe(() -> runOnView(new ShowTopUpSuccessAction(amount)), error -> {
                    // A timeout gets its own message without error text; every other failure shows
                    // the error's message.
                    if (error instanceof TopUpManager.TopUpTimeoutError) {
                        runOnView(ShowTopUpTimeoutAction.INSTANCE);
                    } else {
                        runOnView(new ShowTopUpErrorAction(error));
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void onRemoveConfirmed() {
        // Checked again here so that a tab opened after the dialog appeared still blocks removal.
        if (isRemovalAllowed()) {
            Disposable disposable = paymentMethodManager
                    .clearPaymentMethod()
                    .subscribe(() -> cardStates.onNext(Optional.FACTORY.empty()), e -> {
                        e.printStackTrace();
                        runOnView(new ShowRemoveErrorAction(e));
                    });

            addDisposable(disposable);
        }
    }

    // Removing the payment method is blocked while a tab is open.
    public final boolean isRemovalAllowed() {
        // This shows the tab-open error itself before returning false, so callers need only stop.
        if (storageHelper.hasCurrentTab()) {
            runOnView(new ShowTabOpenErrorAction(resourceManager));
            return false;
        }
        return true;
    }

    public final void toggleAutoTopUp(boolean enabled, Card card) {
        // card.get_id() is read before the request is made. On failure, ShowToggleErrorAction
        // receives enabled so that the view can flip the switch back.
        Disposable disposable = sdkHelper.toggleAutoTopup(enabled, card.get_id(), null)
                .subscribe(() -> {
                    if (enabled) {
                        User user = storageHelper.getUser();
                        // When no user is stored, the balance counts as 0.0, which triggers the
                        // warning.
                        double balance = user != null ? user.getBalance() : 0.0;

                        // Runs only after a successful enable: a balance of 7.5 shows the warning,
                        // but 10.0 does not, and disabling never warns.
                        if (balance < 10) {
                            runOnView(ShowLowBalanceAction.INSTANCE);
                        }
                    }
                }, error -> runOnView(new ShowToggleErrorAction(error, enabled)));

        addDisposable(disposable);
    }
}
