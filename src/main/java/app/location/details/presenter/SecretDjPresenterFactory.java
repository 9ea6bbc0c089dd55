/*
 * Implements Dagger's Factory for SecretDjPresenter, holding one Provider for each of the fifteen
 * constructor arguments. Each get asks every provider for a value and passes the values to
 * newInstance, so each call yields a new presenter. Whether the dependencies are shared depends on
 * how the providers are scoped. create and newInstance are static shortcuts: create builds the
 * factory, and newInstance builds a presenter from ready values.
 */
package app.location.details.presenter;

import com.elnono.tenants.tenantname.managers.CheckinManager;
import com.elnono.tenants.tenantname.managers.TopUpManager;

import app.core.AppResources;
import app.core.AppReviewPrompter;
import app.core.FcmTokenManager;
import app.core.OrderManager;
import app.core.PrepayChecker;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.cache.LocationCache;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.screens.ScreenManager;
import app.module.ui.TemplatedUiSettings;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecretDjPresenterFactory implements Factory<SecretDjPresenter> {
    /**
     * Several provider names differ from what they supply. authProvider gives the ScreenManager,
     * connectivityProvider the PrepayChecker, helperProvider the OrderManager,
     * userRepositoryProvider the FcmTokenManager and locationManagerProvider the
     * TenantSettingsRepository.
     */
    public final Provider<PreferenceStore> prefsProvider;
    /**
     * Supplies the PepperRepository the presenter uses for nearby locations, the user, check-ins
     * and update requests.
     */
    public final Provider<PepperRepository> dataRepositoryProvider;
    public final Provider<Bus> eventBusProvider;
    /**
     * Gives the LocationCache whose position stream getLocationSummaries follows.
     */
    public final Provider<LocationCache> locationsApiProvider;
    public final Provider<AppResources> resourcesProvider;
    /**
     * Supplies the TemplatedUiSettings whose colours initializeSecretDj passes to the view.
     */
    public final Provider<TemplatedUiSettings> settingsProvider;
    public final Provider<CheckinManager> checkinManagerProvider;
    public final Provider<Navigator> navigatorProvider;
    public final Provider<ScreenManager> authProvider;
    public final Provider<PrepayChecker> connectivityProvider;
    /**
     * Supplies the manager that performs top-ups; the presenter handles its timeout error
     * separately.
     */
    public final Provider<TopUpManager> topUpManagerProvider;
    public final Provider<OrderManager> helperProvider;
    public final Provider<FcmTokenManager> userRepositoryProvider;
    public final Provider<TenantSettingsRepository> locationManagerProvider;
    /**
     * Supplies the AppReviewPrompter, which the presenter keeps as refreshSubject and calls when
     * its review timer fires.
     */
    public final Provider<AppReviewPrompter> analyticsProvider;

    /**
     * Only stores the providers; none is called until get, so building the factory creates no
     * dependencies.
     */
    public SecretDjPresenterFactory(Provider<PreferenceStore> prefsProvider,
                                    Provider<PepperRepository> dataRepositoryProvider,
                                    Provider<Bus> eventBusProvider,
                                    Provider<LocationCache> locationsApiProvider,
                                    Provider<AppResources> resourcesProvider,
                                    Provider<TemplatedUiSettings> settingsProvider,
                                    Provider<CheckinManager> checkinManagerProvider,
                                    Provider<Navigator> navigatorProvider,
                                    Provider<ScreenManager> authProvider,
                                    Provider<PrepayChecker> connectivityProvider,
                                    Provider<TopUpManager> topUpManagerProvider,
                                    Provider<OrderManager> helperProvider,
                                    Provider<FcmTokenManager> userRepositoryProvider,
                                    Provider<TenantSettingsRepository> locationManagerProvider,
                                    Provider<AppReviewPrompter> analyticsProvider) {
        this.prefsProvider = prefsProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.eventBusProvider = eventBusProvider;
        this.locationsApiProvider = locationsApiProvider;
        this.resourcesProvider = resourcesProvider;
        this.settingsProvider = settingsProvider;
        this.checkinManagerProvider = checkinManagerProvider;
        this.navigatorProvider = navigatorProvider;
        this.authProvider = authProvider;
        this.connectivityProvider = connectivityProvider;
        this.topUpManagerProvider = topUpManagerProvider;
        this.helperProvider = helperProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Takes the same parameters in the same order as the constructor and passes them straight
     * through.
     */
    public static SecretDjPresenterFactory create(Provider<PreferenceStore> prefsProvider,
                                                  Provider<PepperRepository> dataRepositoryProvider,
                                                  Provider<Bus> eventBusProvider,
                                                  Provider<LocationCache> locationsApiProvider,
                                                  Provider<AppResources> resourcesProvider,
                                                  Provider<TemplatedUiSettings> settingsProvider,
                                                  Provider<CheckinManager> checkinManagerProvider,
                                                  Provider<Navigator> navigatorProvider,
                                                  Provider<ScreenManager> authProvider,
                                                  Provider<PrepayChecker> connectivityProvider,
                                                  Provider<TopUpManager> topUpManagerProvider,
                                                  Provider<OrderManager> helperProvider,
                                                  Provider<FcmTokenManager> userRepositoryProvider,
                                                  Provider<TenantSettingsRepository> locationManagerProvider,
                                                  Provider<AppReviewPrompter> analyticsProvider) {
        return new SecretDjPresenterFactory(prefsProvider, dataRepositoryProvider, eventBusProvider, locationsApiProvider,
                resourcesProvider, settingsProvider, checkinManagerProvider, navigatorProvider, authProvider,
                connectivityProvider, topUpManagerProvider, helperProvider, userRepositoryProvider,
                locationManagerProvider, analyticsProvider);
    }

    /**
     * Argument order follows the presenter constructor exactly, from the preference store first to
     * the review prompter last; the parameter named analytics is that prompter. Adding a
     * constructor parameter means changing this method, get, the fields, the constructor and
     * create together.
     */
    public static SecretDjPresenter newInstance(PreferenceStore prefs,
                                                PepperRepository repository,
                                                Bus eventBus,
                                                LocationCache locationsApi,
                                                AppResources resources,
                                                TemplatedUiSettings settings,
                                                CheckinManager checkinManager,
                                                Navigator navigator,
                                                ScreenManager authManager,
                                                PrepayChecker connectivity,
                                                TopUpManager topUpManager,
                                                OrderManager helper,
                                                FcmTokenManager userRepository,
                                                TenantSettingsRepository locationManager,
                                                AppReviewPrompter analytics) {
        return new SecretDjPresenter(prefs, repository, eventBus, locationsApi, resources, settings, checkinManager,
                navigator, authManager, connectivity, topUpManager, helper, userRepository, locationManager, analytics);
    }

    @Override
    public SecretDjPresenter get() {
        // Resolves the providers in constructor order on each call; the factory keeps none of the
        // values.
        return newInstance(prefsProvider.get(),
                dataRepositoryProvider.get(),
                eventBusProvider.get(),
                locationsApiProvider.get(),
                resourcesProvider.get(),
                settingsProvider.get(),
                checkinManagerProvider.get(),
                navigatorProvider.get(),
                authProvider.get(),
                connectivityProvider.get(),
                topUpManagerProvider.get(),
                helperProvider.get(),
                userRepositoryProvider.get(),
                locationManagerProvider.get(),
                analyticsProvider.get());
    }
}
