/*
 * Dagger factory that builds a PayByBankManager from five providers. get() pulls one value from
 * each provider and hands them to newInstance, which calls the PayByBankManager constructor in a
 * fixed order: tenant settings, activity, Bus, app resources, payment SDK manager. create() is a
 * static shortcut for the constructor. The provider fields keep their names as they stand, so go
 * by their type parameters to see what each one supplies.
 */
package app.paybybank.inject;

import com.elnono.tenants.tenantname.payment.paybybank.PayByBankManager;

import app.core.AppResources;
import app.core.PaymentSdkManager;
import app.core.TenantSettingsRepository;
import app.ui.base.BaseMvpActivity;
import dagger.internal.Factory;
import com.squareup.otto.Bus;
import javax.inject.Provider;

public final class PayByBankManagerFactory implements Factory<PayByBankManager> {
    public final Provider<Bus> appSettingsProvider;
    public final Provider<AppResources> paymentConfigProvider;
    public final Provider<PaymentSdkManager> paymentRepositoryProvider;
    public final Provider<BaseMvpActivity<?, ?>> requestHandlerProvider;
    public final Provider<TenantSettingsRepository> userRepositoryProvider;

    /**
     * The providers are only stored here, so no dependency is resolved until get() is called.
     */
    public PayByBankManagerFactory(Provider<TenantSettingsRepository> userRepositoryProvider, Provider<BaseMvpActivity<?, ?>> requestHandlerProvider, Provider<Bus> appSettingsProvider, Provider<AppResources> paymentConfigProvider, Provider<PaymentSdkManager> paymentRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.requestHandlerProvider = requestHandlerProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.paymentConfigProvider = paymentConfigProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
    }

    @Override
    public PayByBankManager get() {
        // Nothing is cached here: each call builds a new PayByBankManager. Whether the values it
        // receives are shared between calls depends on how each provider is scoped.
        return newInstance(this.userRepositoryProvider.get(), this.requestHandlerProvider.get(), this.appSettingsProvider.get(), this.paymentConfigProvider.get(), this.paymentRepositoryProvider.get());
    }

    public static PayByBankManagerFactory create(Provider<TenantSettingsRepository> userRepositoryProvider, Provider<BaseMvpActivity<?, ?>> requestHandlerProvider, Provider<Bus> appSettingsProvider, Provider<AppResources> paymentConfigProvider, Provider<PaymentSdkManager> paymentRepositoryProvider) {
        return new PayByBankManagerFactory(userRepositoryProvider, requestHandlerProvider, appSettingsProvider, paymentConfigProvider, paymentRepositoryProvider);
    }

    /**
     * The argument order must match the PayByBankManager constructor, and get() passes the
     * providers' values in this same order.
     */
    public static PayByBankManager newInstance(TenantSettingsRepository tenantSettingsRepository, BaseMvpActivity<?, ?> baseMvpActivity, Bus bus, AppResources appResources, PaymentSdkManager paymentSdkManager) {
        return new PayByBankManager(tenantSettingsRepository, baseMvpActivity, bus, appResources, paymentSdkManager);
    }
}
