/*
 * Supplies PreOrderUseCase instances to Dagger. The factory keeps one Provider per dependency, and
 * each get() resolves them and passes them positionally to the use case constructor through
 * newInstance. Five dependencies are fetched eagerly on every get(). TipCalculator,
 * GooglePayManager and PayByBankManager are wrapped with DoubleCheck.lazy, so they are obtained
 * only when the use case first asks for them. No instance is cached here, so every get() builds a
 * new use case.
 */
package app.filter.model;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;
import app.util.ErrorHandler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreOrderUseCaseFactory implements Factory<PreOrderUseCase> {

    /**
     * Supplies the PepperRepository, which is passed first to PreOrderUseCase.
     */
    public final Provider<PepperRepository> orderServiceProvider;

    public final Provider<PreferenceStore> menuServiceProvider;

    public final Provider<ProgressDialogHelper> profileServiceProvider;

    public final Provider<AppResources> cartServiceProvider;

    public final Provider<TenantSettingsRepository> promotionServiceProvider;

    /**
     * Supplies the TipCalculator, which get() hands over only as a Lazy.
     */
    public final Provider<TipCalculator> paymentServiceProvider;

    public final Provider<GooglePayManager> googlePayManagerProvider;

    public final Provider<PayByBankManager> payByBankManagerProvider;

    public final Provider<ErrorHandler> sessionServiceProvider;

    /**
     * Stores the providers without calling any of them; nothing is resolved until get().
     */
    public PreOrderUseCaseFactory(Provider<PepperRepository> orderServiceProvider, Provider<PreferenceStore> menuServiceProvider, Provider<ProgressDialogHelper> profileServiceProvider, Provider<AppResources> cartServiceProvider, Provider<TenantSettingsRepository> promotionServiceProvider, Provider<TipCalculator> paymentServiceProvider, Provider<GooglePayManager> googlePayManagerProvider, Provider<PayByBankManager> payByBankManagerProvider, Provider<ErrorHandler> sessionServiceProvider) {
        this.orderServiceProvider = orderServiceProvider;
        this.menuServiceProvider = menuServiceProvider;
        this.profileServiceProvider = profileServiceProvider;
        this.cartServiceProvider = cartServiceProvider;
        this.promotionServiceProvider = promotionServiceProvider;
        this.paymentServiceProvider = paymentServiceProvider;
        this.googlePayManagerProvider = googlePayManagerProvider;
        this.payByBankManagerProvider = payByBankManagerProvider;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking its arguments in the same order.
     */
    public static PreOrderUseCaseFactory create(Provider<PepperRepository> orderServiceProvider, Provider<PreferenceStore> menuServiceProvider, Provider<ProgressDialogHelper> profileServiceProvider, Provider<AppResources> cartServiceProvider, Provider<TenantSettingsRepository> promotionServiceProvider, Provider<TipCalculator> paymentServiceProvider, Provider<GooglePayManager> googlePayManagerProvider, Provider<PayByBankManager> payByBankManagerProvider, Provider<ErrorHandler> sessionServiceProvider) {
        return new PreOrderUseCaseFactory(orderServiceProvider, menuServiceProvider, profileServiceProvider, cartServiceProvider, promotionServiceProvider, paymentServiceProvider, googlePayManagerProvider, payByBankManagerProvider, sessionServiceProvider);
    }

    /**
     * Arguments are forwarded positionally, so their order must match the PreOrderUseCase
     * constructor; three of them arrive as Lazy handles rather than instances.
     */
    public static PreOrderUseCase newInstance(PepperRepository orderService, PreferenceStore menuService, ProgressDialogHelper profileService, AppResources cartService, TenantSettingsRepository promotionService, Lazy<TipCalculator> paymentService, Lazy<GooglePayManager> googlePayManager, Lazy<PayByBankManager> payByBankManager, ErrorHandler sessionService) {
        return new PreOrderUseCase(orderService, menuService, profileService, cartService, promotionService, paymentService, googlePayManager, payByBankManager, sessionService);
    }

    @Override
    public PreOrderUseCase get() {
        // DoubleCheck.lazy wraps each provider in a new Lazy that calls the provider at most once
        // and then returns the cached value, so each new use case gets its own lazy handles.
        return newInstance(this.orderServiceProvider.get(), this.menuServiceProvider.get(), this.profileServiceProvider.get(), this.cartServiceProvider.get(), this.promotionServiceProvider.get(), DoubleCheck.lazy(this.paymentServiceProvider), DoubleCheck.lazy(this.googlePayManagerProvider), DoubleCheck.lazy(this.payByBankManagerProvider), this.sessionServiceProvider.get());
    }
}
