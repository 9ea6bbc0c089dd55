/*
 * Supplies FragmentViewCreator instances. It resolves a LayoutEngineFactory and the templated UI
 * settings, then passes both to CheckinProviders.createLayoutEngine. The static
 * provideLayoutEngine runs the same module call with a null check for callers that already hold
 * both values.
 */
package app.location.details.presenter;

import app.core.FragmentViewCreator;
import app.core.LayoutEngineFactory;
import app.module.ui.TemplatedUiSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the layout engine from {@link CheckinProviders}.
 */
public final class ProvideLayoutEngineFactory implements Factory<FragmentViewCreator> {
    private final CheckinProviders module;

    private final Provider<LayoutEngineFactory> layoutEngineProvider;

    private final Provider<TemplatedUiSettings> templatedUiSettingsProvider;

    public ProvideLayoutEngineFactory(CheckinProviders module,
            Provider<LayoutEngineFactory> layoutEngineProvider,
            Provider<TemplatedUiSettings> templatedUiSettingsProvider) {
        this.module = module;
        this.layoutEngineProvider = layoutEngineProvider;
        this.templatedUiSettingsProvider = templatedUiSettingsProvider;
    }

    @Override
    public FragmentViewCreator get() {
        // Both providers are asked on every call and the module uses new, so each call returns a
        // separate creator.
        return provideLayoutEngine(module, layoutEngineProvider.get(), templatedUiSettingsProvider.get());
    }

    public static FragmentViewCreator provideLayoutEngine(CheckinProviders instance,
            LayoutEngineFactory layoutEngineProvider, TemplatedUiSettings templatedUiSettings) {
        // A null from the module raises a NullPointerException here instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.createLayoutEngine(layoutEngineProvider, templatedUiSettings));
    }
}
