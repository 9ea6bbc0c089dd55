/*
 * Implements Dagger's Factory for LocationDetailsPresenter by keeping one Provider per constructor
 * argument. Each get asks every provider for a value and builds a new presenter from those values.
 * The static create and newInstance let callers build the factory, or build a presenter from ready
 * values, without going through get.
 */
package app.location.details.contract;

import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.ExternalAppLauncher;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationDetailsPresenterFactory implements Factory<LocationDetailsPresenter> {
    /**
     * Provider names do not always match the presenter's fields: dataRepositoryProvider supplies
     * what the presenter stores as favouritesRepository, and favouritesProvider supplies what it
     * stores as favouritesStore.
     */
    public final Provider<Bus> eventBusProvider;
    public final Provider<PepperRepository> dataRepositoryProvider;
    public final Provider<PreferenceStore> sessionProvider;
    public final Provider<ProgressDialogHelper> resourcesProvider;
    public final Provider<ExternalAppLauncher> externalLinksProvider;
    public final Provider<Navigator> navigatorProvider;
    public final Provider<TenantSettingsRepository> favouritesProvider;
    public final Provider<AppResources> stringsProvider;
    /**
     * Supplies the LocationCache that the presenter calls in loadLocation.
     */
    public final Provider<LocationCache> trackerProvider;

    /**
     * Only stores the nine providers without calling them, so no dependency is created until get
     * runs.
     */
    public LocationDetailsPresenterFactory(Provider<Bus> eventBusProvider,
                                           Provider<PepperRepository> dataRepositoryProvider,
                                           Provider<PreferenceStore> sessionProvider,
                                           Provider<ProgressDialogHelper> resourcesProvider,
                                           Provider<ExternalAppLauncher> externalLinksProvider,
                                           Provider<Navigator> navigatorProvider,
                                           Provider<TenantSettingsRepository> favouritesProvider,
                                           Provider<AppResources> stringsProvider,
                                           Provider<LocationCache> trackerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.sessionProvider = sessionProvider;
        this.resourcesProvider = resourcesProvider;
        this.externalLinksProvider = externalLinksProvider;
        this.navigatorProvider = navigatorProvider;
        this.favouritesProvider = favouritesProvider;
        this.stringsProvider = stringsProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Takes the same parameters in the same order as the constructor and passes them straight
     * through.
     */
    public static LocationDetailsPresenterFactory create(Provider<Bus> eventBusProvider,
                                                         Provider<PepperRepository> dataRepositoryProvider,
                                                         Provider<PreferenceStore> sessionProvider,
                                                         Provider<ProgressDialogHelper> resourcesProvider,
                                                         Provider<ExternalAppLauncher> externalLinksProvider,
                                                         Provider<Navigator> navigatorProvider,
                                                         Provider<TenantSettingsRepository> favouritesProvider,
                                                         Provider<AppResources> stringsProvider,
                                                         Provider<LocationCache> trackerProvider) {
        return new LocationDetailsPresenterFactory(eventBusProvider, dataRepositoryProvider,
                sessionProvider, resourcesProvider, externalLinksProvider, navigatorProvider, favouritesProvider,
                stringsProvider, trackerProvider);
    }

    /**
     * Argument order follows the presenter constructor: bus, repository, preference store,
     * progress dialog helper, launcher, navigator, tenant settings, resources, location cache. A
     * new constructor parameter has to be added here, in get, in the fields and in both factory
     * signatures.
     */
    public static LocationDetailsPresenter newInstance(Bus eventBus,
                                                       PepperRepository favouritesRepository,
                                                       PreferenceStore session,
                                                       ProgressDialogHelper resources,
                                                       ExternalAppLauncher externalLinks,
                                                       Navigator navigator,
                                                       TenantSettingsRepository favouritesStore,
                                                       AppResources strings,
                                                       LocationCache tracker) {
        return new LocationDetailsPresenter(eventBus, favouritesRepository, session, resources, externalLinks,
                navigator, favouritesStore, strings, tracker);
    }

    @Override
    public LocationDetailsPresenter get() {
        return newInstance(eventBusProvider.get(),
                dataRepositoryProvider.get(),
                sessionProvider.get(),
                resourcesProvider.get(),
                externalLinksProvider.get(),
                navigatorProvider.get(),
                favouritesProvider.get(),
                stringsProvider.get(),
                trackerProvider.get());
    }
}
