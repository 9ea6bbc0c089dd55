/*
 * Dagger Factory for StartTabPresenter. It holds one Provider per constructor argument, and each
 * get() asks every provider for a value and builds a new presenter through newInstance, so this
 * class never reuses a presenter. Whether the four dependencies are shared between presenters
 * depends on how their providers are scoped.
 */
package app.tabs.start;

import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartTabPresenterFactory implements Factory<StartTabPresenter> {
    /**
     * Each provider is queried once per get() call; none is read during construction.
     */
    private final Provider<PepperRepository> sdkHelperProvider;
    private final Provider<ProgressDialogHelper> loadingManagerProvider;
    private final Provider<AppResources> resourceManagerProvider;
    private final Provider<PreferenceStore> storageHelperProvider;

    @Override
    public StartTabPresenter get() {
        // The providers are called in argument order on every get(), so each new presenter costs
        // four lookups.
        return newInstance(
               /* sdkHelper = */this.sdkHelperProvider.get(),
               /* loadingManager = */this.loadingManagerProvider.get(),
               /* resourceManager = */this.resourceManagerProvider.get(),
               /* storageHelper= */this.storageHelperProvider.get());
    }

        public StartTabPresenterFactory(
                               Provider<PepperRepository> sdkHelperProvider,
                               Provider<ProgressDialogHelper> loadingManagerProvider,
                               Provider<AppResources> resourceManagerProvider,
                               Provider<PreferenceStore> storageHelperProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.storageHelperProvider = storageHelperProvider;
    }

    /**
     * Static entry point equivalent to the constructor; the providers are stored as given and are
     * not queried until get().
     */
    public static StartTabPresenterFactory create(Provider<PepperRepository> sdkHelperProvider,
                                                  Provider<ProgressDialogHelper> loadingManagerProvider,
                                                  Provider<AppResources> resourceManagerProvider,
                                                  Provider<PreferenceStore> storageHelperProvider) {
        return new StartTabPresenterFactory(sdkHelperProvider,
                loadingManagerProvider,
                resourceManagerProvider,
                storageHelperProvider);
    }

    /**
     * Builds a presenter directly from ready instances, without the providers; get() delegates
     * here, so both paths construct it the same way.
     */
    public static StartTabPresenter newInstance(PepperRepository sdkHelper,
                                                ProgressDialogHelper loadingManager,
                                                AppResources resourceManager,
                                                PreferenceStore storageHelper) {
        return new StartTabPresenter(sdkHelper,
                loadingManager,
                resourceManager,
                storageHelper);
    }
}
