/*
 * Dagger Factory that assembles a CardObtainerFactory from seven injected Providers. create only
 * wraps the providers. get resolves every one of them and delegates to newInstance. newInstance
 * builds the factory directly from values that are already resolved, so code can construct one
 * without going through Providers.
 */
package payment.card.obtainer;

import app.ui.base.BaseMvpActivity;
import app.core.PaymentSdkManager;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.cache.PepperRepository;
import app.util.ErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardObtainerFactoryProvider implements Factory<CardObtainerFactory> {
    public final Provider<TenantSettingsRepository> configDataManagerProvider;
    /**
     * The activity is provided with wildcard type arguments, so any BaseMvpActivity specialisation
     * can be supplied.
     */
    public final Provider<BaseMvpActivity<?, ?>> activityProvider;
    public final Provider<PaymentSdkManager> paymentSdkHelperProvider;
    public final Provider<com.squareup.otto.Bus> busProvider;
    public final Provider<ErrorHandler> rxUtilsProvider;
    public final Provider<ProgressDialogHelper> uiLoadingManagerProvider;
    public final Provider<PepperRepository> sdkHelperProvider;

    public CardObtainerFactoryProvider(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<PaymentSdkManager> paymentSdkHelperProvider, Provider<com.squareup.otto.Bus> busProvider, Provider<ErrorHandler> rxUtilsProvider, Provider<ProgressDialogHelper> uiLoadingManagerProvider, Provider<PepperRepository> sdkHelperProvider) {
        this.configDataManagerProvider = configDataManagerProvider;
        this.activityProvider = activityProvider;
        this.paymentSdkHelperProvider = paymentSdkHelperProvider;
        this.busProvider = busProvider;
        this.rxUtilsProvider = rxUtilsProvider;
        this.uiLoadingManagerProvider = uiLoadingManagerProvider;
        this.sdkHelperProvider = sdkHelperProvider;
    }

    /**
     * Static counterpart of the constructor. It stores the Providers without calling them, so
     * nothing is resolved until get runs.
     */
    public static CardObtainerFactoryProvider create(Provider<TenantSettingsRepository> configDataManagerProvider, Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<PaymentSdkManager> paymentSdkHelperProvider, Provider<com.squareup.otto.Bus> busProvider, Provider<ErrorHandler> rxUtilsProvider, Provider<ProgressDialogHelper> uiLoadingManagerProvider, Provider<PepperRepository> sdkHelperProvider) {
        return new CardObtainerFactoryProvider(configDataManagerProvider, activityProvider, paymentSdkHelperProvider, busProvider, rxUtilsProvider, uiLoadingManagerProvider, sdkHelperProvider);
    }

    /**
     * The argument order mirrors CardObtainerFactory's constructor exactly. This keeps the
     * constructor call in one place for both get and direct callers.
     */
    public static CardObtainerFactory newInstance(TenantSettingsRepository configDataManager, BaseMvpActivity<?, ?> activity, PaymentSdkManager paymentSdkHelper, com.squareup.otto.Bus bus, ErrorHandler rxUtils, ProgressDialogHelper uiLoadingManager, PepperRepository sdkHelper) {
        return new CardObtainerFactory(configDataManager, activity, paymentSdkHelper, bus, rxUtils, uiLoadingManager, sdkHelper);
    }

    @Override
    public CardObtainerFactory get() {
        // Every call resolves all seven providers in field order and returns a new
        // CardObtainerFactory. This class keeps no instance between calls, so any reuse depends on
        // what the providers themselves return.
        return newInstance(configDataManagerProvider.get(), activityProvider.get(), paymentSdkHelperProvider.get(), busProvider.get(), rxUtilsProvider.get(), uiLoadingManagerProvider.get(), sdkHelperProvider.get());
    }
}
