/*
 * Dagger factory that builds ExternalAppLauncher from two providers. get() asks each provider for
 * a value on every call and passes both to newInstance, so each call yields a new launcher. create
 * wraps the providers in a factory, and newInstance lets generated code build a launcher directly
 * from ready values.
 */
package app.util;

import app.core.TenantSettingsRepository;
import app.ui.base.BaseMvpActivity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExternalAppLauncherFactory implements Factory<ExternalAppLauncher> {

    public final Provider<BaseMvpActivity<?, ?>> activityProvider;

    public final Provider<TenantSettingsRepository> configManagerProvider;

    public ExternalAppLauncherFactory(
            Provider<BaseMvpActivity<?, ?>> activityProvider,
            Provider<TenantSettingsRepository> configManagerProvider) {
        this.activityProvider = activityProvider;
        this.configManagerProvider = configManagerProvider;
    }

    @Override
    public ExternalAppLauncher get() {
        // Providers are read in constructor-argument order, activity first and settings second.
        BaseMvpActivity<?, ?> baseMvpActivity = this.activityProvider.get();
        TenantSettingsRepository tenantSettingsRepository = this.configManagerProvider.get();
        return newInstance(baseMvpActivity, tenantSettingsRepository);
    }

    public static ExternalAppLauncherFactory create(
            Provider<BaseMvpActivity<?, ?>> activityProvider,
            Provider<TenantSettingsRepository> configManagerProvider) {
        return new ExternalAppLauncherFactory(activityProvider, configManagerProvider);
    }

    public static ExternalAppLauncher newInstance(BaseMvpActivity<?, ?> activity, TenantSettingsRepository configDataManager) {
        return new ExternalAppLauncher(activity, configDataManager);
    }
}
