/*
 * Dagger factory that builds ActionsPresenterImpl from six injected providers. get() pulls a value
 * from every provider and constructs a new presenter on each call; it caches nothing. The
 * constructor, create and newInstance all take their arguments in the same order: repository,
 * progress helper, preference store, tenant settings, resources, formatter. This order differs
 * from the order the fields are declared in, so any new dependency must be added at the same
 * position in all three signatures and in get().
 */
package app.ui.actions;

import app.cache.ActionFormatter;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionsPresenterFactory implements Factory<ActionsPresenterImpl> {
    private final Provider<ActionFormatter> actionsSummaryProvider;
    private final Provider<TenantSettingsRepository> configDataManagerProvider;
    private final Provider<ProgressDialogHelper> loadingManagerProvider;
    private final Provider<AppResources> resourceManagerProvider;
    private final Provider<PepperRepository> sdkHelperProvider;
    private final Provider<PreferenceStore> storageHelperProvider;

    /**
     * Stores the providers only; nothing is resolved until get() is called.
     */
    public ActionsPresenterFactory(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<PreferenceStore> storageHelperProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<ActionFormatter> actionsSummaryProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.configDataManagerProvider = configDataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.actionsSummaryProvider = actionsSummaryProvider;
    }

    /**
     * Static entry point that wraps the six providers in a new factory.
     */
    public static ActionsPresenterFactory create(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<PreferenceStore> storageHelperProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<ActionFormatter> actionsSummaryProvider) {
        return new ActionsPresenterFactory(sdkHelperProvider, loadingManagerProvider, storageHelperProvider, configDataManagerProvider, resourceManagerProvider, actionsSummaryProvider);
    }

    /**
     * Builds a presenter directly from resolved dependencies, with no providers involved.
     */
    public static ActionsPresenterImpl newInstance(PepperRepository pepperRepository, ProgressDialogHelper progressDialogHelper, PreferenceStore preferenceStore, TenantSettingsRepository tenantSettingsRepository, AppResources appResources, ActionFormatter actionFormatter) {
        return new ActionsPresenterImpl(pepperRepository, progressDialogHelper, preferenceStore, tenantSettingsRepository, appResources, actionFormatter);
    }

    @Override
    public ActionsPresenterImpl get() {
        // Each call asks every provider again, so scoping is decided by the providers and not
        // here.
        return newInstance(this.sdkHelperProvider.get(), this.loadingManagerProvider.get(), this.storageHelperProvider.get(), this.configDataManagerProvider.get(), this.resourceManagerProvider.get(), this.actionsSummaryProvider.get());
    }
}
