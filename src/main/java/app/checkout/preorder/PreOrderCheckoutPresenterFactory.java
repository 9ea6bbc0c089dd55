/*
 * Dagger factory that builds PreOrderCheckoutPresenter2 from thirteen injected providers. The
 * constructor only stores the providers. get() asks every provider for a value at call time and
 * passes the values to newInstance, so each get() yields a new presenter; whether the dependencies
 * themselves are new or shared depends on how each provider is bound. create is a static shorthand
 * for the constructor, and newInstance builds a presenter directly from values that are already
 * resolved.
 */
package app.checkout.preorder;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import app.cache.PreferenceStore;
import app.checkout.summary.PaymentOptionsHelper;
import app.core.AppResources;
import app.core.AppReviewPrompter;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.util.CredentialValidator;
import app.util.ErrorHandler;

import dagger.internal.Factory;

public final class PreOrderCheckoutPresenterFactory implements Factory<PreOrderCheckoutPresenter2> {
    /**
     * One provider per dependency. None of them is read until get() runs, so building the factory
     * creates no dependency.
     */
    public final javax.inject.Provider<TenantSettingsRepository> configDataManagerProvider;
    public final javax.inject.Provider<TipCalculator> tipManagerProvider;
    public final javax.inject.Provider<GooglePayManager> googlePayManagerProvider;
    public final javax.inject.Provider<PayByBankManager> payByBankManagerProvider;
    public final javax.inject.Provider<PreferenceStore> storageHelperProvider;
    public final javax.inject.Provider<PaymentMethodManager> paymentMethodManagerProvider;
    public final javax.inject.Provider<PaymentOptionsHelper> checkoutHelperProvider;
    public final javax.inject.Provider<CredentialValidator> credentialUtilsProvider;
    public final javax.inject.Provider<AppResources> resourceManagerProvider;
    public final javax.inject.Provider<ProgressDialogHelper> orderManagerProvider;
    public final javax.inject.Provider<PreOrderUseCase> preOrderUseCaseProvider;
    public final javax.inject.Provider<ErrorHandler> sessionStoreProvider;
    public final javax.inject.Provider<AppReviewPrompter> accountManagerProvider;

    /**
     * Keeps each provider exactly as given; no provider is called at construction time.
     */
    public PreOrderCheckoutPresenterFactory(
        javax.inject.Provider<TenantSettingsRepository> configDataManagerProvider,
        javax.inject.Provider<TipCalculator> tipManagerProvider,
        javax.inject.Provider<GooglePayManager> googlePayManagerProvider,
        javax.inject.Provider<PayByBankManager> payByBankManagerProvider,
        javax.inject.Provider<PreferenceStore> storageHelperProvider,
        javax.inject.Provider<PaymentMethodManager> paymentMethodManagerProvider,
        javax.inject.Provider<PaymentOptionsHelper> checkoutHelperProvider,
        javax.inject.Provider<CredentialValidator> credentialUtilsProvider,
        javax.inject.Provider<AppResources> resourceManagerProvider,
        javax.inject.Provider<ProgressDialogHelper> orderManagerProvider,
        javax.inject.Provider<PreOrderUseCase> preOrderUseCaseProvider,
        javax.inject.Provider<ErrorHandler> sessionStoreProvider,
        javax.inject.Provider<AppReviewPrompter> accountManagerProvider) {
        this.configDataManagerProvider = configDataManagerProvider;
        this.tipManagerProvider = tipManagerProvider;
        this.googlePayManagerProvider = googlePayManagerProvider;
        this.payByBankManagerProvider = payByBankManagerProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.paymentMethodManagerProvider = paymentMethodManagerProvider;
        this.checkoutHelperProvider = checkoutHelperProvider;
        this.credentialUtilsProvider = credentialUtilsProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.orderManagerProvider = orderManagerProvider;
        this.preOrderUseCaseProvider = preOrderUseCaseProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public PreOrderCheckoutPresenter2 get() {
        // Each call resolves all thirteen providers and builds a fresh presenter. The values are
        // passed positionally in newInstance's parameter order, which lists credentialUtils before
        // resourceManager, the reverse of the PreOrderCheckoutPresenter constructor order.
        return newInstance(configDataManagerProvider.get(), tipManagerProvider.get(), googlePayManagerProvider.get(), payByBankManagerProvider.get(), storageHelperProvider.get(), paymentMethodManagerProvider.get(), checkoutHelperProvider.get(), credentialUtilsProvider.get(), resourceManagerProvider.get(), orderManagerProvider.get(), preOrderUseCaseProvider.get(), sessionStoreProvider.get(), accountManagerProvider.get());
    }

    /**
     * Static entry point that only wraps the constructor; it keeps no state of its own.
     */
    public static PreOrderCheckoutPresenterFactory create(
        javax.inject.Provider<TenantSettingsRepository> configDataManagerProvider,
        javax.inject.Provider<TipCalculator> tipManagerProvider,
        javax.inject.Provider<GooglePayManager> googlePayManagerProvider,
        javax.inject.Provider<PayByBankManager> payByBankManagerProvider,
        javax.inject.Provider<PreferenceStore> storageHelperProvider,
        javax.inject.Provider<PaymentMethodManager> paymentMethodManagerProvider,
        javax.inject.Provider<PaymentOptionsHelper> checkoutHelperProvider,
        javax.inject.Provider<CredentialValidator> credentialUtilsProvider,
        javax.inject.Provider<AppResources> resourceManagerProvider,
        javax.inject.Provider<ProgressDialogHelper> orderManagerProvider,
        javax.inject.Provider<PreOrderUseCase> preOrderUseCaseProvider,
        javax.inject.Provider<ErrorHandler> sessionStoreProvider,
        javax.inject.Provider<AppReviewPrompter> accountManagerProvider) {
        return new PreOrderCheckoutPresenterFactory(configDataManagerProvider, tipManagerProvider, googlePayManagerProvider, payByBankManagerProvider, storageHelperProvider, paymentMethodManagerProvider, checkoutHelperProvider, credentialUtilsProvider, resourceManagerProvider, orderManagerProvider, preOrderUseCaseProvider, sessionStoreProvider, accountManagerProvider);
    }

    /**
     * Builds a presenter from values that are already resolved, so it can be used without
     * providers; no argument is checked for null here.
     */
    public static PreOrderCheckoutPresenter2 newInstance(TenantSettingsRepository configDataManager,
        TipCalculator tipManager, GooglePayManager googlePayManager,
        PayByBankManager payByBankManager, PreferenceStore storageHelper,
        PaymentMethodManager paymentMethodManager, PaymentOptionsHelper checkoutHelper,
        CredentialValidator credentialUtils, AppResources resourceManager,
        ProgressDialogHelper orderManager, PreOrderUseCase preOrderUseCase, ErrorHandler sessionStore,
        AppReviewPrompter accountManager) {
        return new PreOrderCheckoutPresenter2(configDataManager, tipManager, googlePayManager, payByBankManager, storageHelper, paymentMethodManager, checkoutHelper, credentialUtils, resourceManager, orderManager, preOrderUseCase, sessionStore, accountManager);
    }
}
