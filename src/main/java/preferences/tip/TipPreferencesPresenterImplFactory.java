/*
 * Builds tip preference presenters for Dagger by pulling one instance of each of six dependencies
 * from their providers and passing them to the presenter constructor. The factory keeps only
 * providers, so each get() call resolves the dependencies again and returns a new presenter;
 * whether those dependencies are shared depends on how the providers are bound. The static
 * newInstance builds a presenter directly from given instances, and create wraps six providers in
 * a new factory.
 */
package preferences.tip;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TipPreferencesPresenterImplFactory implements Factory<TipPreferencesPresenterImpl> {
    public final Provider<PreferenceStore> storageHelperProvider;
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<ProgressDialogHelper> loadingManagerProvider;
    public final Provider<TenantSettingsRepository> configDataManagerProvider;
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<TipCalculator> tipManagerProvider;


    /**
     * Stores the providers without calling them; no dependency is resolved until get() runs, and
     * null providers are not rejected here but would fail in get().
     */
    public TipPreferencesPresenterImplFactory(Provider<PreferenceStore> storageHelperProvider, Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<TipCalculator> tipManagerProvider) {
        super();
        this.storageHelperProvider = storageHelperProvider;
        this.sdkHelperProvider = sdkHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.configDataManagerProvider = configDataManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.tipManagerProvider = tipManagerProvider;
    }

    public static TipPreferencesPresenterImplFactory create(Provider<PreferenceStore> storageHelperProvider, Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<TenantSettingsRepository> configDataManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<TipCalculator> tipManagerProvider) {
        return new TipPreferencesPresenterImplFactory(storageHelperProvider, sdkHelperProvider, loadingManagerProvider, configDataManagerProvider, resourceManagerProvider, tipManagerProvider);
    }

    public static TipPreferencesPresenterImpl newInstance(PreferenceStore storageHelper, PepperRepository sdkHelper, ProgressDialogHelper loadingManager, TenantSettingsRepository configDataManager, AppResources resourceManager, TipCalculator tipManager) {
        return new TipPreferencesPresenterImpl(storageHelper, sdkHelper, loadingManager, configDataManager, resourceManager, tipManager);
    }


    /**
     * Calls each provider's get() in constructor argument order, so a failing provider stops
     * construction before the presenter constructor's null checks run.
     */
    @Override
    public TipPreferencesPresenterImpl get() {
        return TipPreferencesPresenterImplFactory.newInstance(this.storageHelperProvider.get(), this.sdkHelperProvider.get(), this.loadingManagerProvider.get(), this.configDataManagerProvider.get(), this.resourceManagerProvider.get(), this.tipManagerProvider.get());
    }
}
