/*
 * Builds BillUseCase instances for Dagger's Factory interface by holding one Provider per
 * BillUseCase dependency. create wraps nine providers, and get pulls one value from each in turn
 * and hands them to provideBillUseCase, which passes the same nine arguments to the BillUseCase
 * constructor in the same positions. Nothing is kept between calls except the providers
 * themselves, so every get call builds a new BillUseCase.
 */
package app.bill.splittable;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;
import com.elnono.tenants.tenantname.payment.gpay.GooglePayManager;
import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.util.ErrorHandler;
import app.util.OrderBillCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillUseCaseFactory implements Factory<BillUseCase> {
    /**
     * Supplies the PepperRepository, the first argument to BillUseCase. The other fields follow
     * the same argument order, so read each one by its generic type rather than by its name.
     */
    public final Provider<PepperRepository> accountProvider;

    public final Provider<PreferenceStore> receiptProvider;

    public final Provider<TenantSettingsRepository> cartProvider;

    public final Provider<ErrorHandler> settingsProvider;

    public final Provider<OrderBillCalculator> userProvider;

    public final Provider<GooglePayManager> googlePayProvider;

    public final Provider<PayByBankManager> payByBankProvider;

    public final Provider<AppResources> taxProvider;

    public final Provider<ProgressDialogHelper> configProvider;

    /**
     * Only stores the providers without calling them; no dependency is resolved until get runs.
     */
    public BillUseCaseFactory(Provider<PepperRepository> accountProvider,
                              Provider<PreferenceStore> receiptProvider,
                              Provider<TenantSettingsRepository> cartProvider, Provider<ErrorHandler> settingsProvider,
                              Provider<OrderBillCalculator> userProvider,
                              Provider<GooglePayManager> googlePayProvider,
                              Provider<PayByBankManager> payByBankProvider,
                              Provider<AppResources> taxProvider,
                              Provider<ProgressDialogHelper> configProvider) {
        this.accountProvider = accountProvider;
        this.receiptProvider = receiptProvider;
        this.cartProvider = cartProvider;
        this.settingsProvider = settingsProvider;
        this.userProvider = userProvider;
        this.googlePayProvider = googlePayProvider;
        this.payByBankProvider = payByBankProvider;
        this.taxProvider = taxProvider;
        this.configProvider = configProvider;
    }

    /**
     * Static entry point that only forwards to the constructor, with its parameters in the same
     * order.
     */
    public static BillUseCaseFactory create(Provider<PepperRepository> accountProvider,
                                            Provider<PreferenceStore> receiptProvider,
                                            Provider<TenantSettingsRepository> cartProvider,
                                            Provider<ErrorHandler> settingsProvider,
                                            Provider<OrderBillCalculator> userProvider, Provider<GooglePayManager> googlePayProvider,
                                            Provider<PayByBankManager> payByBankProvider, Provider<AppResources> taxProvider,
                                            Provider<ProgressDialogHelper> configProvider) {

        return new BillUseCaseFactory(accountProvider, receiptProvider,
                cartProvider, settingsProvider, userProvider, googlePayProvider,
                payByBankProvider, taxProvider, configProvider);
    }

    /**
     * Can be called directly with dependencies that are already resolved, bypassing the providers.
     * Every parameter has a distinct type, so a reordered call from get fails to compile instead
     * of silently swapping two dependencies.
     */
    public static BillUseCase provideBillUseCase(PepperRepository accountRepository,
                                                 PreferenceStore orderRepository, TenantSettingsRepository cartRepository,
                                                 ErrorHandler settingsRepository, OrderBillCalculator userRepository,
                                                 GooglePayManager googlePayManager, PayByBankManager payByBankManager,
                                                 AppResources taxRepository, ProgressDialogHelper configRepository) {


        return new BillUseCase(accountRepository,
                orderRepository, cartRepository, settingsRepository, userRepository,
                googlePayManager, payByBankManager, taxRepository, configRepository);
    }

    @Override
    public BillUseCase get() {
        // Asks every provider for a value on each call. Whether those dependencies are shared
        // between BillUseCase instances depends on how the providers are scoped, but the
        // BillUseCase itself is always new.
        return provideBillUseCase(accountProvider.get(),
                receiptProvider.get(), cartProvider.get(), settingsProvider.get(),
                userProvider.get(), googlePayProvider.get(), payByBankProvider.get(),
                taxProvider.get(), configProvider.get());
    }
}
