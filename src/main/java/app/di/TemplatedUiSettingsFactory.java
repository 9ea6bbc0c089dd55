/*
 * Supplies TemplatedUiSettings without constructing one: get() obtains a UiSettingsProvider from
 * its provider, and AppModule.provideTemplatedUiSettings returns that provider's settings holder.
 */
package app.di;

import com.elnono.tenants.tenantname.managers.UiSettingsProvider;

import app.module.ui.TemplatedUiSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplatedUiSettingsFactory implements Factory<TemplatedUiSettings> {
    public final AppModule module;

    public final Provider<UiSettingsProvider> uiSettingsProvider;

    public TemplatedUiSettingsFactory(
            AppModule module, Provider<UiSettingsProvider> uiSettingsProvider) {
        this.module = module;
        this.uiSettingsProvider = uiSettingsProvider;
    }

    @Override
    public TemplatedUiSettings get() {
        return proxyProvideTemplatedUiSettings(module, uiSettingsProvider.get());
    }

    public static TemplatedUiSettingsFactory create(
            AppModule module, Provider<UiSettingsProvider> uiSettingsProvider) {
        return new TemplatedUiSettingsFactory(module, uiSettingsProvider);
    }

    /**
     * If the provider's holder is null, checkNotNullFromProvides throws a NullPointerException, so
     * the holder must be set before this binding is first resolved.
     */
    public static TemplatedUiSettings proxyProvideTemplatedUiSettings(
            AppModule instance, UiSettingsProvider uiSettingsProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideTemplatedUiSettings(uiSettingsProvider));
    }
}
