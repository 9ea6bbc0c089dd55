/*
 * Supplies ClickListenerFactory instances for dependency injection. get takes one value from each
 * of twelve providers and passes them, with the CheckinProviders module, to
 * createCheckinPresenter. One of those providers yields a CheckinManager, so this factory needs a
 * checkin manager before it can build anything. The static provideCheckinPresenter makes the same
 * module call with arguments already resolved and turns a null result into an immediate failure.
 */
package app.location.details.presenter;

import com.elnono.tenants.tenantname.managers.CheckinManager;

import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.PlaceholderResolver;
import app.core.PrepayChecker;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.menu.listeners.ClickListenerFactory;
import app.module.ui.TemplatedUiSettings;
import app.navigation.Navigator;
import app.util.BarcodeGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the CTA listener factory from {@link CheckinProviders}.
 */
public final class ProvideCheckinPresenterFactory implements Factory<ClickListenerFactory> {
    /**
     * Module that performs the construction; it is held only so calls can be forwarded to it.
     */
    private final CheckinProviders module;

    private final Provider<PepperRepository> pepperSdkHelperProvider;

    private final Provider<Navigator> navigationCallbackProvider;

    private final Provider<ProgressDialogHelper> uiLoadingManagerProvider;

    private final Provider<PreferenceStore> storageHelperProvider;

    private final Provider<TemplatedUiSettings> templatedUiSettingsProvider;

    private final Provider<PlaceholderResolver> urlWrapManagerProvider;

    /**
     * Asked on every get, so the listener factory receives whatever CheckinManager this provider
     * returns at that moment, new or reused.
     */
    private final Provider<CheckinManager> checkinManagerProvider;

    private final Provider<AppResources> resourceManagerProvider;

    private final Provider<TenantSettingsRepository> configDataManagerProvider;

    private final Provider<BarcodeGenerator> offlineCheckinHelperProvider;

    /**
     * Provider for the PrepayChecker, which the module receives as its last argument.
     */
    private final Provider<PrepayChecker> paymentModeManagerProvider;

    /**
     * Only stores the providers. Nothing is requested until get runs, so the factory can be wired
     * before its dependencies exist.
     */
    public ProvideCheckinPresenterFactory(CheckinProviders module,
            Provider<PepperRepository> pepperSdkHelperProvider,
            Provider<Navigator> navigationCallbackProvider,
            Provider<ProgressDialogHelper> uiLoadingManagerProvider,
            Provider<PreferenceStore> storageHelperProvider,
            Provider<TemplatedUiSettings> templatedUiSettingsProvider,
            Provider<PlaceholderResolver> urlWrapManagerProvider,
            Provider<CheckinManager> checkinManagerProvider,
            Provider<AppResources> resourceManagerProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider,
            Provider<BarcodeGenerator> offlineCheckinHelperProvider,
            Provider<PrepayChecker> paymentModeManagerProvider) {
        this.module = module;
        this.pepperSdkHelperProvider = pepperSdkHelperProvider;
        this.navigationCallbackProvider = navigationCallbackProvider;
        this.uiLoadingManagerProvider = uiLoadingManagerProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.templatedUiSettingsProvider = templatedUiSettingsProvider;
        this.urlWrapManagerProvider = urlWrapManagerProvider;
        this.checkinManagerProvider = checkinManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.configDataManagerProvider = configDataManagerProvider;
        this.offlineCheckinHelperProvider = offlineCheckinHelperProvider;
        this.paymentModeManagerProvider = paymentModeManagerProvider;
    }

    @Override
    public ClickListenerFactory get() {
        // Calls get on all twelve providers in the parameter order of createCheckinPresenter, then
        // delegates. Each call builds a new ClickListenerFactory because the module uses new.
        return provideCheckinPresenter(module, pepperSdkHelperProvider.get(), navigationCallbackProvider.get(), uiLoadingManagerProvider.get(), storageHelperProvider.get(), templatedUiSettingsProvider.get(), urlWrapManagerProvider.get(), checkinManagerProvider.get(), resourceManagerProvider.get(), configDataManagerProvider.get(), offlineCheckinHelperProvider.get(), paymentModeManagerProvider.get());
    }

    /**
     * Static, so code that already holds the resolved dependencies can reuse the module call and
     * its null check without a factory instance.
     */
    public static ClickListenerFactory provideCheckinPresenter(CheckinProviders instance,
            PepperRepository pepperSdkHelper, Navigator navigationCallback,
            ProgressDialogHelper uiLoadingManager, PreferenceStore storageHelper,
            TemplatedUiSettings templatedUiSettings, PlaceholderResolver urlWrapManager,
            CheckinManager checkinManager, AppResources resourceManager,
            TenantSettingsRepository configDataManager, BarcodeGenerator offlineCheckinHelper,
            PrepayChecker paymentModeManager) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // a null listener factory is never injected.
        return Preconditions.checkNotNullFromProvides(instance.createCheckinPresenter(pepperSdkHelper, navigationCallback, uiLoadingManager, storageHelper, templatedUiSettings, urlWrapManager, checkinManager, resourceManager, configDataManager, offlineCheckinHelper, paymentModeManager));
    }
}
