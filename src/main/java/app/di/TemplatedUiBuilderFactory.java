/*
 * Supplies ThemeStyler by reading the TemplatedUiSettings and AppResources providers and passing
 * both to AppModule.provideTemplatedUiBuilder. Each get() reads both providers anew and builds a
 * new styler. That ties each styler to the settings object its provider returned when it was
 * built.
 */
package app.di;

import app.core.AppResources;
import app.module.ui.TemplatedUiSettings;
import app.module.ui.ThemeStyler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplatedUiBuilderFactory implements Factory<ThemeStyler> {
    public final AppModule module;

    public final Provider<TemplatedUiSettings> templatedUiSettingsProvider;

    public final Provider<AppResources> resourceManagerProvider;

    public TemplatedUiBuilderFactory(
            AppModule module,
            Provider<TemplatedUiSettings> templatedUiSettingsProvider,
            Provider<AppResources> resourceManagerProvider) {
        this.module = module;
        this.templatedUiSettingsProvider = templatedUiSettingsProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    @Override
    public ThemeStyler get() {
        // Settings are read before resources, matching the module method's parameter order.
        return proxyProvideTemplatedUiBuilder(
                module, templatedUiSettingsProvider.get(), resourceManagerProvider.get());
    }

    public static TemplatedUiBuilderFactory create(
            AppModule module,
            Provider<TemplatedUiSettings> templatedUiSettingsProvider,
            Provider<AppResources> resourceManagerProvider) {
        return new TemplatedUiBuilderFactory(
                module, templatedUiSettingsProvider, resourceManagerProvider);
    }

    /**
     * A null styler from the module raises a NullPointerException instead of being returned.
     */
    public static ThemeStyler proxyProvideTemplatedUiBuilder(
            AppModule instance,
            TemplatedUiSettings templatedUiSettings,
            AppResources resourceManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideTemplatedUiBuilder(templatedUiSettings, resourceManager));
    }
}
