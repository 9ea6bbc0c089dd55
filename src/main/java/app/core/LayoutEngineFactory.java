/*
 * Chooses and builds the engine that creates a screen's views, based on the screen type reported
 * by a ScreenTypeProvider. The constructor stores the shared dependencies once. createLayoutEngine
 * hands each engine only the subset it takes and returns a new engine on every call.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.menu.listeners.ClickListenerFactory;
import app.module.ui.TemplatedUiSettings;
import app.screens.ScreenManager;
import app.screens.ScreenTypeProvider;
import com.squareup.otto.Bus;

public class LayoutEngineFactory {

    public final PreferenceStore cacheStore;
    public final TemplatedUiSettings renderer;
    public final ClickListenerFactory viewFactory;
    public final PepperRepository dataSource;
    public final ScreenManager layoutConfig;
    public final Bus imageLoader;
    public final TenantSettingsRepository configManager;
    public final AppResources resources;

    public LayoutEngineFactory(PreferenceStore cacheStore, TemplatedUiSettings renderer, ClickListenerFactory viewFactory, PepperRepository dataSource, ScreenManager layoutConfig, Bus imageLoader, TenantSettingsRepository configManager, AppResources resources) {
        this.cacheStore = cacheStore;
        this.renderer = renderer;
        this.viewFactory = viewFactory;
        this.dataSource = dataSource;
        this.layoutConfig = layoutConfig;
        this.imageLoader = imageLoader;
        this.configManager = configManager;
        this.resources = resources;
    }

    public ViewCreator createLayoutEngine(ScreenTypeProvider screenTypeProvider) {
        // V4 takes every stored dependency except resources. SIMPLE takes the settings, store,
        // repository and resources. BESPOKE takes none.
        switch (screenTypeProvider.getScreenType()) {
            case V4:
                return new ModuleViewFactory(cacheStore, viewFactory, renderer, dataSource, layoutConfig, imageLoader, configManager);
            case SIMPLE:
                return new SimpleLayoutBuilder(configManager, cacheStore, dataSource, resources);
            case BESPOKE:
                return new ViewInflater();
            default:
                // Any screen type without a case ends here with a RuntimeException, so a new type
                // needs its own case above.
                throw new RuntimeException("Unknown layout engine type: " + screenTypeProvider.getScreenType());
        }
    }
}
