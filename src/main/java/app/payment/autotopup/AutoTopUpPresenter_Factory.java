/*
 * Dagger-style factory that builds AutoTopUpPresenter from seven javax.inject Providers, one for
 * each constructor parameter. create wraps the providers in a factory, and get pulls one value
 * from each provider and passes them to newInstance. newInstance calls the constructor directly,
 * so a presenter can also be built without providers. Each get call makes a new presenter; whether
 * its dependencies are shared depends on how each Provider is bound.
 */
package app.payment.autotopup;

import com.elnono.tenants.tenantname.managers.PaymentMethodManager;
import com.elnono.tenants.tenantname.managers.TopUpManager;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AutoTopUpPresenter_Factory
        implements Factory<AutoTopUpPresenter> {

    /**
     * Stored unresolved; nothing is fetched from any provider until get() runs.
     */
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<TopUpManager> topUpManagerProvider;
    public final Provider<ProgressDialogHelper> loadingManagerProvider;
    public final Provider<TenantSettingsRepository> configDataManagerProvider;
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<PaymentMethodManager> paymentMethodManagerProvider;

    public AutoTopUpPresenter_Factory(
            Provider<PepperRepository> sdkHelperProvider,
            Provider<PreferenceStore> storageHelperProvider,
            Provider<TopUpManager> topUpManagerProvider,
            Provider<ProgressDialogHelper> loadingManagerProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider,
            Provider<AppResources> resourceManagerProvider,
            Provider<PaymentMethodManager> paymentMethodManagerProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.topUpManagerProvider = topUpManagerProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.configDataManagerProvider = configDataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.paymentMethodManagerProvider = paymentMethodManagerProvider;
    }

    /**
     * The providers are read in constructor parameter order on every call, so a provider that
     * fails throws here rather than when the factory is created.
     */
    @Override
    public AutoTopUpPresenter get() {
        return newInstance(
                sdkHelperProvider.get(),
                storageHelperProvider.get(),
                topUpManagerProvider.get(),
                loadingManagerProvider.get(),
                configDataManagerProvider.get(),
                resourceManagerProvider.get(),
                paymentMethodManagerProvider.get());
    }

    /**
     * Static entry point with the same argument order as the constructor. The seven types all
     * differ, so passing them in the wrong order fails to compile.
     */
    public static AutoTopUpPresenter_Factory create(
            Provider<PepperRepository> sdkHelperProvider,
            Provider<PreferenceStore> storageHelperProvider,
            Provider<TopUpManager> topUpManagerProvider,
            Provider<ProgressDialogHelper> loadingManagerProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider,
            Provider<AppResources> resourceManagerProvider,
            Provider<PaymentMethodManager> paymentMethodManagerProvider) {
        return new AutoTopUpPresenter_Factory(
                sdkHelperProvider,
                storageHelperProvider,
                topUpManagerProvider,
                loadingManagerProvider,
                configDataManagerProvider,
                resourceManagerProvider,
                paymentMethodManagerProvider);
    }

    /**
     * Builds a presenter from dependencies that are already resolved, bypassing the providers. Its
     * parameter list mirrors AutoTopUpPresenter's constructor and must change along with it.
     */
    public static AutoTopUpPresenter newInstance(
            PepperRepository sdkHelper,
            PreferenceStore storageHelper,
            TopUpManager topUpManager,
            ProgressDialogHelper loadingManager,
            TenantSettingsRepository configDataManager,
            AppResources resourceManager,
            PaymentMethodManager paymentMethodManager) {
        return new AutoTopUpPresenter(
                sdkHelper,
                storageHelper,
                topUpManager,
                loadingManager,
                configDataManager,
                resourceManager,
                paymentMethodManager);
    }
}
