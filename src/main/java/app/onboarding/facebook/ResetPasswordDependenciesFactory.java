/*
 * Builds FacebookLoginPresenter instances for Dagger from five injected providers. The
 * constructor, or the static create method, stores one provider for each presenter dependency.
 * Each get call then pulls a value from every provider and passes the five values in a fixed order
 * through newInstance to the presenter constructor. newInstance can also be called directly when
 * the dependencies are already at hand, without any providers.
 */
package app.onboarding.facebook;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.DeviceIdProvider;
import app.core.ProgressDialogHelper;

import dagger.internal.Factory;

import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class ResetPasswordDependenciesFactory implements Factory<FacebookLoginPresenter> {

    public final Provider<PepperRepository> sdkHelperProvider;

    public final Provider<PreferenceStore> storageHelperProvider;

    public final Provider<Bus> trackerProvider;

    public final Provider<ProgressDialogHelper> loadingManagerProvider;

    public final Provider<DeviceIdProvider> preferencesProvider;

    public ResetPasswordDependenciesFactory(Provider<PepperRepository> sdkHelperProvider,
                                            Provider<PreferenceStore> storageHelperProvider,
                                            Provider<Bus> trackerProvider,
                                            Provider<ProgressDialogHelper> loadingManagerProvider,
                                            Provider<DeviceIdProvider> preferencesProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.storageHelperProvider = storageHelperProvider;
        this.trackerProvider = trackerProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static factory that does the same as the constructor, adds no logic and keeps the same
     * argument order.
     */
    public static ResetPasswordDependenciesFactory create(Provider<PepperRepository> sdkHelperProvider, Provider<PreferenceStore> storageHelperProvider, Provider<Bus> trackerProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<DeviceIdProvider> preferencesProvider) {
        return new ResetPasswordDependenciesFactory(sdkHelperProvider, storageHelperProvider, trackerProvider, loadingManagerProvider, preferencesProvider);
    }

    /**
     * Takes already resolved instances, not providers, and passes them to the presenter
     * constructor in this order: repository, preference store, bus, progress helper, device id
     * provider.
     */
    public static FacebookLoginPresenter newInstance(PepperRepository sdkHelperProvider, PreferenceStore storageHelperProvider, Bus trackerProvider, ProgressDialogHelper loadingManagerProvider, DeviceIdProvider preferencesProvider) {
        return new FacebookLoginPresenter(sdkHelperProvider, storageHelperProvider, trackerProvider, loadingManagerProvider, preferencesProvider);
    }

    @Override
    public FacebookLoginPresenter get() {
        // Calls get on each provider in constructor order and creates a new presenter on every
        // call, so no presenter is cached here.
        return newInstance(sdkHelperProvider.get(), storageHelperProvider.get(), trackerProvider.get(), loadingManagerProvider.get(), preferencesProvider.get());
    }
}
