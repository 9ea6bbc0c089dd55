/*
 * Supplies LayoutEngineFactory instances for dependency injection. It resolves eight providers and
 * passes them, with the CheckinProviders module, to createLayoutEngineProvider. One input is a
 * ClickListenerFactory, so a layout engine factory can only be built once a click listener factory
 * can be obtained. The static provideLayoutEngineProvider repeats the module call with values
 * already resolved and fails at once on a null result.
 */
package app.location.details.presenter;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.LayoutEngineFactory;
import app.core.TenantSettingsRepository;
import app.cache.PepperRepository;
import app.menu.listeners.ClickListenerFactory;
import app.module.ui.TemplatedUiSettings;
import app.screens.ScreenManager;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the layout engine provider from {@link CheckinProviders}.
 */
public final class ProvideLayoutEngineProviderFactory implements Factory<LayoutEngineFactory> {
    private final CheckinProviders module;

    private final Provider<PreferenceStore> storageHelperProvider;

    /**
     * Source of the ClickListenerFactory. The module passes it to the LayoutEngineFactory
     * constructor after the UI settings, not in this field order.
     */
    private final Provider<ClickListenerFactory> ctaListenerProvider;

    private final Provider<TemplatedUiSettings> templatedUiSettingsProvider;

    private final Provider<PepperRepository> pepperSdkProvider;

    /**
     * Provider of the ScreenManager that the module passes as its layout fetcher argument.
     */
    private final Provider<ScreenManager> layoutFetcherProvider;

    /**
     * The event Bus handed to the factory; it is fetched again on each get.
     */
    private final Provider<Bus> eventBusProvider;

    private final Provider<TenantSettingsRepository> configDataManagerProvider;

    private final Provider<AppResources> resourceManagerProvider;

    /**
     * Stores the providers only; no dependency is requested during construction.
     */
    public ProvideLayoutEngineProviderFactory(CheckinProviders module,
            Provider<PreferenceStore> storageHelperProvider,
            Provider<ClickListenerFactory> ctaListenerProvider,
            Provider<TemplatedUiSettings> templatedUiSettingsProvider,
            Provider<PepperRepository> pepperSdkProvider,
            Provider<ScreenManager> layoutFetcherProvider,
            Provider<Bus> eventBusProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider,
            Provider<AppResources> resourceManagerProvider) {
        this.module = module;
        this.storageHelperProvider = storageHelperProvider;
        this.ctaListenerProvider = ctaListenerProvider;
        this.templatedUiSettingsProvider = templatedUiSettingsProvider;
        this.pepperSdkProvider = pepperSdkProvider;
        this.layoutFetcherProvider = layoutFetcherProvider;
        this.eventBusProvider = eventBusProvider;
        this.configDataManagerProvider = configDataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    @Override
    public LayoutEngineFactory get() {
        // Each call requests a value from all eight providers in the module method's parameter
        // order and receives a newly constructed LayoutEngineFactory.
        return provideLayoutEngineProvider(module, storageHelperProvider.get(), ctaListenerProvider.get(), templatedUiSettingsProvider.get(), pepperSdkProvider.get(), layoutFetcherProvider.get(), eventBusProvider.get(), configDataManagerProvider.get(), resourceManagerProvider.get());
    }

    public static LayoutEngineFactory provideLayoutEngineProvider(CheckinProviders instance,
            PreferenceStore storageHelper, ClickListenerFactory ctaListenerFactory,
            TemplatedUiSettings templatedUiSettings, PepperRepository pepperSdk,
            ScreenManager layoutFetcher, Bus eventBus,
            TenantSettingsRepository configDataManager, AppResources resourceManager) {
        // checkNotNullFromProvides throws a NullPointerException when createLayoutEngineProvider
        // returns null.
        return Preconditions.checkNotNullFromProvides(instance.createLayoutEngineProvider(storageHelper, ctaListenerFactory, templatedUiSettings, pepperSdk, layoutFetcher, eventBus, configDataManager, resourceManager));
    }
}
