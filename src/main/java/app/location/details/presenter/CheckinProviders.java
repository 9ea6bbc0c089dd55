/*
 * Holds the construction logic for the checkin manager and the objects built on top of it; each
 * method calls a constructor directly. The methods depend on one another through their results.
 * createCheckinPresenter needs a CheckinManager. Its ClickListenerFactory feeds both
 * createOrderManager and createLayoutEngineProvider. The LayoutEngineFactory from the latter is
 * what createLayoutEngine takes. The class has no fields, so one instance can serve every factory
 * in this package.
 */
package app.location.details.presenter;

import com.elnono.tenants.tenantname.managers.CheckinManager;

import app.cache.LocationCache;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.LayoutEngineFactory;
import app.core.FragmentViewCreator;
import app.core.PlaceholderResolver;
import app.core.PrepayChecker;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.pepper.events.network.ActionLoader;
import app.menu.listeners.ClickListenerFactory;
import app.menu.listeners.ModuleViewFactory;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;
import app.navigation.Navigator;
import app.screens.ScreenManager;
import app.util.BarcodeGenerator;
import app.util.OrderBillCalculator;

import com.squareup.otto.Bus;

/**
 * Module providing the checkin manager, the CTA listener factory and the layout engine dependencies.
 */
public final class CheckinProviders {

    /**
     * Passes the nine dependencies straight through in parameter order and creates a new
     * CheckinManager on every call.
     */
    public final CheckinManager createCheckinManager(PepperRepository sdkHelper, LocationCache currentSession, ProgressDialogHelper loadingManager, Navigator navigationCallback, Bus eventBus, PreferenceStore storageHelper, AppResources resourceManager, TenantSettingsRepository configDataManager, BarcodeGenerator offlineCheckinHelper) {
        return new CheckinManager(sdkHelper, currentSession, loadingManager, navigationCallback, eventBus, storageHelper, resourceManager, configDataManager, offlineCheckinHelper);
    }

    /**
     * Builds a ClickListenerFactory and needs an already built CheckinManager, so the checkin
     * manager must be resolvable before this method can run.
     */
    public final ClickListenerFactory createCheckinPresenter(PepperRepository pepperSdkHelper, Navigator navigationCallback, ProgressDialogHelper uiLoadingManager, PreferenceStore storageHelper, TemplatedUiSettings templatedUiSettings, PlaceholderResolver urlWrapManager, CheckinManager checkinManager, AppResources resourceManager, TenantSettingsRepository configDataManager, BarcodeGenerator offlineCheckinHelper, PrepayChecker paymentModeManager) {
        return new ClickListenerFactory(pepperSdkHelper, navigationCallback, uiLoadingManager, storageHelper, templatedUiSettings, urlWrapManager, checkinManager, resourceManager, configDataManager, offlineCheckinHelper, paymentModeManager);
    }

    public final ModuleViewFactory createOrderManager(TemplatedUiSettings templatedUiSettings, ClickListenerFactory ctaListenerFactory, ActionLoader customAddOnProvider, PreferenceStore storageHelper, ThemeStyler uiDecorator, AppResources resourceManager, OrderBillCalculator orderUtils, Bus bus, TenantSettingsRepository configDataManager) {
        // The constructor takes storageHelper before customAddOnProvider, the reverse of this
        // method's parameter order. A change to either signature must keep that mapping.
        return new ModuleViewFactory(templatedUiSettings, ctaListenerFactory, storageHelper, customAddOnProvider, uiDecorator, resourceManager, orderUtils, bus, configDataManager);
    }

    /**
     * Combines a LayoutEngineFactory with the UI settings and adds nothing else.
     */
    public final FragmentViewCreator createLayoutEngine(LayoutEngineFactory layoutEngineProvider, TemplatedUiSettings templatedUiSettings) {
        return new FragmentViewCreator(layoutEngineProvider, templatedUiSettings);
    }

    public final LayoutEngineFactory createLayoutEngineProvider(PreferenceStore storageHelper, ClickListenerFactory ctaListenerFactory, TemplatedUiSettings templatedUiSettings, PepperRepository pepperSdk, ScreenManager layoutFetcher, Bus eventBus, TenantSettingsRepository configDataManager, AppResources resourceManager) {
        // The constructor order differs here too: templatedUiSettings comes before
        // ctaListenerFactory.
        return new LayoutEngineFactory(storageHelper, templatedUiSettings, ctaListenerFactory, pepperSdk, layoutFetcher, eventBus, configDataManager, resourceManager);
    }
}
