/*
 * Dagger factory that builds CheckoutPresenter2 instances from thirteen injected providers. The
 * constructor and create only store the providers, and nothing is resolved until get() is called.
 * get() asks every provider for a value and hands the results to newInstance. newInstance is the
 * one place that calls the CheckoutPresenter2 constructor, so its argument order must match that
 * constructor's parameters. get(), create and the constructor all pass the dependencies in the
 * same fixed sequence.
 */
package app.bill.checkout.presenter;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import app.bill.contract.BillPresenter;
import app.checkout.summary.PaymentOptionsHelper;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.AppReviewPrompter;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.util.CredentialValidator;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BillPresenterFactory implements Factory<CheckoutPresenter2> {
    /**
     * Each field holds a provider rather than a resolved dependency, so a dependency is fetched
     * for every presenter get() builds. The field names do not follow the provider types, so wire
     * them by position, not by name.
     */
    public final Provider<TenantSettingsRepository> billSource;
    public final Provider<TipCalculator> paymentSource;
    public final Provider<GooglePayManager> googlePayManager;
    public final Provider<PayByBankManager> payByBankManager;
    public final Provider<PreferenceStore> cardSource;
    public final Provider<PaymentMethodManager> paymentMethodManager;
    public final Provider<AppResources> paymentSplitSource;
    public final Provider<CredentialValidator> itemSource;
    public final Provider<PaymentOptionsHelper> tenantSource;
    public final Provider<BillUseCase> billUseCase;
    public final Provider<BillPresenter> orderSource;
    public final Provider<ProgressDialogHelper> checkoutSource;
    public final Provider<AppReviewPrompter> totalSource;

    public BillPresenterFactory(Provider<TenantSettingsRepository> billSource, Provider<TipCalculator> paymentSource, Provider<GooglePayManager> googlePayManager, Provider<PayByBankManager> payByBankManager, Provider<PreferenceStore> cardSource, Provider<PaymentMethodManager> paymentMethodManager, Provider<AppResources> paymentSplitSource, Provider<CredentialValidator> itemSource, Provider<PaymentOptionsHelper> tenantSource, Provider<BillUseCase> billUseCase, Provider<BillPresenter> orderSource, Provider<ProgressDialogHelper> checkoutSource, Provider<AppReviewPrompter> totalSource) {
        this.billSource = billSource;
        this.paymentSource = paymentSource;
        this.googlePayManager = googlePayManager;
        this.payByBankManager = payByBankManager;
        this.cardSource = cardSource;
        this.paymentMethodManager = paymentMethodManager;
        this.paymentSplitSource = paymentSplitSource;
        this.itemSource = itemSource;
        this.tenantSource = tenantSource;
        this.billUseCase = billUseCase;
        this.orderSource = orderSource;
        this.checkoutSource = checkoutSource;
        this.totalSource = totalSource;
    }

    /**
     * Static entry point used in place of the constructor; it adds no logic, so the two must stay
     * in step when a dependency is added or removed.
     */
    public static BillPresenterFactory create(Provider<TenantSettingsRepository> billSource, Provider<TipCalculator> paymentSource, Provider<GooglePayManager> googlePayManager, Provider<PayByBankManager> payByBankManager, Provider<PreferenceStore> cardSource, Provider<PaymentMethodManager> paymentMethodManager, Provider<AppResources> paymentSplitSource, Provider<CredentialValidator> itemSource, Provider<PaymentOptionsHelper> tenantSource, Provider<BillUseCase> billUseCase, Provider<BillPresenter> orderSource, Provider<ProgressDialogHelper> checkoutSource, Provider<AppReviewPrompter> totalSource) {
        return new BillPresenterFactory(billSource, paymentSource, googlePayManager, payByBankManager, cardSource, paymentMethodManager, paymentSplitSource, itemSource, tenantSource, billUseCase, orderSource, checkoutSource, totalSource);
    }

    /**
     * Builds a presenter directly from already-resolved dependencies, bypassing the providers;
     * every call returns a new CheckoutPresenter2 because it always invokes the constructor.
     */
    public static CheckoutPresenter2 newInstance(TenantSettingsRepository billSource, TipCalculator paymentSource, GooglePayManager googlePayManager, PayByBankManager payByBankManager, PreferenceStore cardSource, PaymentMethodManager paymentMethodManager, AppResources paymentSplitSource, CredentialValidator itemSource, PaymentOptionsHelper tenantSource, BillUseCase billUseCase, BillPresenter orderSource, ProgressDialogHelper checkoutSource, AppReviewPrompter totalSource) {
        return new CheckoutPresenter2(billSource, paymentSource, googlePayManager, payByBankManager, cardSource, paymentMethodManager, paymentSplitSource, itemSource, tenantSource, billUseCase, orderSource, checkoutSource, totalSource);
    }

    @Override
    public CheckoutPresenter2 get() {
        // Java evaluates arguments left to right, so the providers are queried in declaration
        // order; if one throws, the later providers are not called and no presenter is built.
        return newInstance(billSource.get(), paymentSource.get(), googlePayManager.get(), payByBankManager.get(), cardSource.get(), paymentMethodManager.get(), paymentSplitSource.get(), itemSource.get(), tenantSource.get(), billUseCase.get(), orderSource.get(), checkoutSource.get(), totalSource.get());
    }
}
