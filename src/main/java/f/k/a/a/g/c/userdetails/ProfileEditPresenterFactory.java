/*
 * Dagger factory that builds ProfileEditPresenter from seven providers, one for each constructor
 * argument. get() calls every provider and passes the results in constructor order, so each call
 * creates a new presenter.
 */
package f.k.a.a.g.c.userdetails;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileEditPresenterFactory implements Factory<ProfileEditPresenter> {
    public final Provider<Bus> eventBusProvider;
    public final Provider<TenantSettingsRepository> configDataManagerProvider;
    public final Provider<Navigator> navigationCallbackProvider;
    public final Provider<ProgressDialogHelper> loadingManagerProvider;
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<PreferenceStore> storageHelperProvider;

    /**
     * The providers are stored unopened; no dependency is resolved until get() runs.
     */
    public ProfileEditPresenterFactory(Provider<PreferenceStore> provider2, Provider<PepperRepository> provider22, Provider<ProgressDialogHelper> provider23, Provider<AppResources> provider24, Provider<TenantSettingsRepository> provider25, Provider<Navigator> provider26, Provider<Bus> provider27) {
        this.storageHelperProvider = provider2;
        this.sdkHelperProvider = provider22;
        this.loadingManagerProvider = provider23;
        this.resourceManagerProvider = provider24;
        this.configDataManagerProvider = provider25;
        this.navigationCallbackProvider = provider26;
        this.eventBusProvider = provider27;
    }

    public static ProfileEditPresenterFactory create(Provider<PreferenceStore> provider2, Provider<PepperRepository> provider22, Provider<ProgressDialogHelper> provider23, Provider<AppResources> provider24, Provider<TenantSettingsRepository> provider25, Provider<Navigator> provider26, Provider<Bus> provider27) {
        return new ProfileEditPresenterFactory(provider2, provider22, provider23, provider24, provider25, provider26, provider27);
    }

    /**
     * Builds a presenter directly from resolved dependencies, so callers that already hold them
     * can skip the providers.
     */
    public static ProfileEditPresenter newInstance(PreferenceStore preferenceStore, PepperRepository pepperRepository, ProgressDialogHelper progressDialogHelper, AppResources appResources, TenantSettingsRepository tenantSettingsRepository, Navigator navigator, Bus eventBus) {
        return new ProfileEditPresenter(preferenceStore, pepperRepository, progressDialogHelper, appResources, tenantSettingsRepository, navigator, eventBus);
    }

    @Override // javax.inject.Provider
    public ProfileEditPresenter get() {
        return newInstance(this.storageHelperProvider.get(), this.sdkHelperProvider.get(), this.loadingManagerProvider.get(), this.resourceManagerProvider.get(), this.configDataManagerProvider.get(), this.navigationCallbackProvider.get(), this.eventBusProvider.get());
    }
}
