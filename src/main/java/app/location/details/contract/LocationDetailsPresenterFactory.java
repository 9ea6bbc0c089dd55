package app.location.details.contract;

import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.ExternalAppLauncher;

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Keeps one provider per presenter argument. Each get() asks every provider again and builds a new
 * presenter.
 */
public final class LocationDetailsPresenterFactory implements c_2<LocationDetailsPresenter> {
    public final a_2<b_2> eventBusProvider;
    public final a_2<PepperRepository> dataRepositoryProvider;
    public final a_2<PreferenceStore> sessionProvider;
    /**
     * Supplies the ProgressDialogHelper that the presenter keeps in its resources field.
     */
    public final a_2<ProgressDialogHelper> resourcesProvider;
    public final a_2<ExternalAppLauncher> externalLinksProvider;
    public final a_2<Navigator> navigatorProvider;
    /**
     * Supplies the TenantSettingsRepository that the presenter keeps as favouritesStore.
     */
    public final a_2<TenantSettingsRepository> favouritesProvider;
    public final a_2<AppResources> stringsProvider;
    public final a_2<LocationCache> trackerProvider;

    public LocationDetailsPresenterFactory(a_2<b_2> eventBusProvider,
                                           a_2<PepperRepository> dataRepositoryProvider,
                                           a_2<PreferenceStore> sessionProvider,
                                           a_2<ProgressDialogHelper> resourcesProvider,
                                           a_2<ExternalAppLauncher> externalLinksProvider,
                                           a_2<Navigator> navigatorProvider,
                                           a_2<TenantSettingsRepository> favouritesProvider,
                                           a_2<AppResources> stringsProvider,
                                           a_2<LocationCache> trackerProvider) {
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

    public static LocationDetailsPresenterFactory create(a_2<b_2> eventBusProvider,
                                                         a_2<PepperRepository> dataRepositoryProvider,
                                                         a_2<PreferenceStore> sessionProvider,
                                                         a_2<ProgressDialogHelper> resourcesProvider,
                                                         a_2<ExternalAppLauncher> externalLinksProvider,
                                                         a_2<Navigator> navigatorProvider,
                                                         a_2<TenantSettingsRepository> favouritesProvider,
                                                         a_2<AppResources> stringsProvider,
                                                         a_2<LocationCache> trackerProvider) {
        return new LocationDetailsPresenterFactory(eventBusProvider, dataRepositoryProvider,
                sessionProvider, resourcesProvider, externalLinksProvider, navigatorProvider, favouritesProvider,
                stringsProvider, trackerProvider);
    }

    /**
     * Every parameter has a distinct type, so a reordered call fails to compile instead of
     * miswiring the presenter.
     */
    public static LocationDetailsPresenter newInstance(b_2 eventBus,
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

    /**
     * Provider order follows newInstance's parameters. Nothing is cached, so repeated calls give
     * separate presenters.
     */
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
