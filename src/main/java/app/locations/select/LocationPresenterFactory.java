/*
 * Dagger Factory that builds LocationPresenter from six providers. The constructor only stores the
 * providers. Each get() asks every provider for a value at that moment and passes the values in
 * constructor order to newInstance, so each call yields a new presenter; whether the dependencies
 * are shared depends on how the providers are bound. create wraps the providers in a factory, and
 * newInstance is the plain constructor call, usable without providers.
 */
package app.locations.select;

import app.cache.LocationCache;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.features.startorder.StartOrderPresenterBase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPresenterFactory implements Factory<LocationPresenter> {
    public final Provider<PepperRepository> sdkProvider;
    public final Provider<LocationCache> sessionProvider;
    public final Provider<PreferenceStore> storageProvider;
    public final Provider<TenantSettingsRepository> configProvider;
    public final Provider<ProgressDialogHelper> loadingProvider;
    public final Provider<StartOrderPresenterBase> parentPresenterProvider;

    public LocationPresenterFactory(Provider<PepperRepository> sdkProvider, Provider<LocationCache> sessionProvider, Provider<PreferenceStore> storageProvider, Provider<TenantSettingsRepository> configProvider, Provider<ProgressDialogHelper> loadingProvider, Provider<StartOrderPresenterBase> parentPresenterProvider) {
        this.sdkProvider = sdkProvider;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
        this.loadingProvider = loadingProvider;
        this.parentPresenterProvider = parentPresenterProvider;
    }

    @Override
    public LocationPresenter get() {
        // Provider order must match the LocationPresenter constructor: repository, location cache,
        // preference store, tenant settings, progress helper, parent presenter.
        return newInstance(this.sdkProvider.get(), this.sessionProvider.get(), this.storageProvider.get(), this.configProvider.get(), this.loadingProvider.get(), this.parentPresenterProvider.get());
    }

    public static LocationPresenterFactory create(Provider<PepperRepository> sdkProvider, Provider<LocationCache> sessionProvider, Provider<PreferenceStore> storageProvider, Provider<TenantSettingsRepository> configProvider, Provider<ProgressDialogHelper> loadingProvider, Provider<StartOrderPresenterBase> parentPresenterProvider) {
        return new LocationPresenterFactory(sdkProvider, sessionProvider, storageProvider, configProvider, loadingProvider, parentPresenterProvider);
    }

    /**
     * Any null argument makes the presenter constructor throw through its checkNotNullParameter
     * calls.
     */
    public static LocationPresenter newInstance(PepperRepository sdk, LocationCache currentSession, PreferenceStore storageHelper, TenantSettingsRepository configDataManager, ProgressDialogHelper loadingManager, StartOrderPresenterBase parentPresenter) {
        return new LocationPresenter(sdk, currentSession, storageHelper, configDataManager, loadingManager, parentPresenter);
    }
}
