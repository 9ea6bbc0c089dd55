/*
 * Dagger factory for AppReviewPrompter that holds providers for the activity and the tenant
 * settings. get reads both providers and builds a new prompter on every call, never caching one.
 * newInstance builds a prompter directly from values that are already resolved.
 */
package app.core;

import app.ui.base.BaseMvpActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppReviewPrompterFactory implements Factory<AppReviewPrompter> {

    public final Provider<BaseMvpActivity<?, ?>> activityProvider;
    public final Provider<TenantSettingsRepository> configProvider;

    public AppReviewPrompterFactory(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<TenantSettingsRepository> configProvider) {
        this.activityProvider = activityProvider;
        this.configProvider = configProvider;
    }

    public static AppReviewPrompterFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<TenantSettingsRepository> configProvider) {
        return new AppReviewPrompterFactory(activityProvider, configProvider);
    }

    public static AppReviewPrompter newInstance(BaseMvpActivity<?, ?> provider, TenantSettingsRepository configDataManager) {
        return new AppReviewPrompter(provider, configDataManager);
    }

    @Override
    public AppReviewPrompter get() {
        // The providers are read here rather than in the constructor, so each prompter gets the
        // values current at the time of the call.
        return newInstance(activityProvider.get(), configProvider.get());
    }
}
