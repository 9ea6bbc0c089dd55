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

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Keeps one provider per presenter argument. Each get() asks every provider again and builds a new
 * presenter.
 */
public final class SecretDjPresenterFactory implements c_2<SecretDjPresenter> {
    public final a_2<PreferenceStore> prefsProvider;
    public final a_2<PepperRepository> dataRepositoryProvider;
    public final a_2<b_2> eventBusProvider;
    public final a_2<LocationCache> locationsApiProvider;
    public final a_2<AppResources> resourcesProvider;
    public final a_2<TemplatedUiSettings> settingsProvider;
    public final a_2<CheckinManager> checkinManagerProvider;
    public final a_2<Navigator> navigatorProvider;
    public final a_2<ScreenManager> authProvider;
    public final a_2<PrepayChecker> connectivityProvider;
    public final a_2<TopUpManager> topUpManagerProvider;
    public final a_2<OrderManager> helperProvider;
    public final a_2<FcmTokenManager> userRepositoryProvider;
    public final a_2<TenantSettingsRepository> locationManagerProvider;
    /**
     * Supplies the AppReviewPrompter that the presenter stores as refreshSubject.
     */
    public final a_2<AppReviewPrompter> analyticsProvider;

    /**
     * Providers are only stored here. None is called until get().
     */
    public SecretDjPresenterFactory(a_2<PreferenceStore> prefsProvider,
                                    a_2<PepperRepository> dataRepositoryProvider,
                                    a_2<b_2> eventBusProvider,
                                    a_2<LocationCache> locationsApiProvider,
                                    a_2<AppResources> resourcesProvider,
                                    a_2<TemplatedUiSettings> settingsProvider,
                                    a_2<CheckinManager> checkinManagerProvider,
                                    a_2<Navigator> navigatorProvider,
                                    a_2<ScreenManager> authProvider,
                                    a_2<PrepayChecker> connectivityProvider,
                                    a_2<TopUpManager> topUpManagerProvider,
                                    a_2<OrderManager> helperProvider,
                                    a_2<FcmTokenManager> userRepositoryProvider,
                                    a_2<TenantSettingsRepository> locationManagerProvider,
                                    a_2<AppReviewPrompter> analyticsProvider) {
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
     * Same as the constructor. Argument order must match the field order.
     */
    public static SecretDjPresenterFactory create(a_2<PreferenceStore> prefsProvider,
                                                  a_2<PepperRepository> dataRepositoryProvider,
                                                  a_2<b_2> eventBusProvider,
                                                  a_2<LocationCache> locationsApiProvider,
                                                  a_2<AppResources> resourcesProvider,
                                                  a_2<TemplatedUiSettings> settingsProvider,
                                                  a_2<CheckinManager> checkinManagerProvider,
                                                  a_2<Navigator> navigatorProvider,
                                                  a_2<ScreenManager> authProvider,
                                                  a_2<PrepayChecker> connectivityProvider,
                                                  a_2<TopUpManager> topUpManagerProvider,
                                                  a_2<OrderManager> helperProvider,
                                                  a_2<FcmTokenManager> userRepositoryProvider,
                                                  a_2<TenantSettingsRepository> locationManagerProvider,
                                                  a_2<AppReviewPrompter> analyticsProvider) {
        return new SecretDjPresenterFactory(prefsProvider, dataRepositoryProvider, eventBusProvider, locationsApiProvider,
                resourcesProvider, settingsProvider, checkinManagerProvider, navigatorProvider, authProvider,
                connectivityProvider, topUpManagerProvider, helperProvider, userRepositoryProvider,
                locationManagerProvider, analyticsProvider);
    }

    /**
     * Every parameter has a distinct type, so a reordered call fails to compile instead of
     * miswiring the presenter.
     */
    public static SecretDjPresenter newInstance(PreferenceStore prefs,
                                                PepperRepository repository,
                                                b_2 eventBus,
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

    /**
     * Provider order follows newInstance's parameters. analyticsProvider fills the last,
     * review-prompter slot.
     */
    @Override
    public SecretDjPresenter get() {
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
