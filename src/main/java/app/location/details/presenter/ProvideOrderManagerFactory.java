/*
 * Supplies ModuleViewFactory instances. get resolves nine providers and passes them, with the
 * CheckinProviders module, to createOrderManager, which builds a new ModuleViewFactory. One input
 * is a ClickListenerFactory, so this factory depends on the listener chain, just as the layout
 * engine provider does. The static provideOrderManager applies the module call to values already
 * resolved and turns a null result into a NullPointerException.
 */
package app.location.details.presenter;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.pepper.events.network.ActionLoader;
import app.menu.listeners.ClickListenerFactory;
import app.menu.listeners.ModuleViewFactory;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.util.OrderBillCalculator;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the module view factory from {@link CheckinProviders}.
 */
public final class ProvideOrderManagerFactory implements Factory<ModuleViewFactory> {
    private final CheckinProviders module;

    private final Provider<TemplatedUiSettings> templatedUiSettingsProvider;

    private final Provider<ClickListenerFactory> ctaListenerProvider;

    /**
     * The ActionLoader is the third argument to the module, but the module forwards it to the
     * ModuleViewFactory constructor fourth, after the storage helper.
     */
    private final Provider<ActionLoader> customAddOnProvider;

    private final Provider<PreferenceStore> storageHelperProvider;

    private final Provider<ThemeStyler> uiDecoratorProvider;

    private final Provider<AppResources> resourceManagerProvider;

    /**
     * Provider of the OrderBillCalculator, which the module receives as its orderUtils argument.
     */
    private final Provider<OrderBillCalculator> orderUtilsProvider;

    private final Provider<Bus> busProvider;

    private final Provider<TenantSettingsRepository> configDataManagerProvider;

    /**
     * Keeps the providers without calling them, so constructing the factory never triggers
     * creation of any dependency.
     */
    public ProvideOrderManagerFactory(CheckinProviders module,
            Provider<TemplatedUiSettings> templatedUiSettingsProvider,
            Provider<ClickListenerFactory> ctaListenerProvider,
            Provider<ActionLoader> customAddOnProvider,
            Provider<PreferenceStore> storageHelperProvider,
            Provider<ThemeStyler> uiDecoratorProvider,
            Provider<AppResources> resourceManagerProvider,
            Provider<OrderBillCalculator> orderUtilsProvider,
            Provider<Bus> busProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider) {
        this.module = module;
        this.templatedUiSettingsProvider = templatedUiSettingsProvider;
        this.ctaListenerProvider = ctaListenerProvider;
        this.customAddOnProvider = customAddOnProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.uiDecoratorProvider = uiDecoratorProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.orderUtilsProvider = orderUtilsProvider;
        this.busProvider = busProvider;
        this.configDataManagerProvider = configDataManagerProvider;
    }

    @Override
    public ModuleViewFactory get() {
        // Fetches every dependency again on each call and delegates, so repeated calls yield
        // distinct ModuleViewFactory objects.
        return provideOrderManager(module, templatedUiSettingsProvider.get(), ctaListenerProvider.get(), customAddOnProvider.get(), storageHelperProvider.get(), uiDecoratorProvider.get(), resourceManagerProvider.get(), orderUtilsProvider.get(), busProvider.get(), configDataManagerProvider.get());
    }

    /**
     * Static, so callers holding the nine values can get the same product and null check without a
     * factory instance.
     */
    public static ModuleViewFactory provideOrderManager(CheckinProviders instance,
            TemplatedUiSettings templatedUiSettings, ClickListenerFactory ctaListenerFactory,
            ActionLoader customAddOnProvider, PreferenceStore storageHelper,
            ThemeStyler uiDecorator, AppResources resourceManager, OrderBillCalculator orderUtils,
            Bus bus, TenantSettingsRepository configDataManager) {
        // A null from createOrderManager stops here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createOrderManager(templatedUiSettings, ctaListenerFactory, customAddOnProvider, storageHelper, uiDecorator, resourceManager, orderUtils, bus, configDataManager));
    }
}
