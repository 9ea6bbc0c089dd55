/*
 * Builds BasketPresenterImpl instances for Dagger by holding one Provider per constructor
 * dependency. create wraps the ten providers, and get pulls a value from each and passes them to
 * newInstance. newInstance calls the presenter constructor in the same parameter order, so the
 * factory signatures and the constructor signature must change together.
 */
package app.preorder.basket;

import com.elnono.tenants.tenantname.managers.TopUpManager;

import app.cache.PepperRepository;
import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.OrderManager;
import app.core.PrepayChecker;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.core.TipCalculator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The ten provider fields are read only by get() and are fixed at construction.
 */
public final class BasketPresenterFactory implements Factory<BasketPresenterImpl> {

    public final Provider<PreferenceStore> userSessionProvider;
    public final Provider<PepperRepository> basketApiProvider;
    public final Provider<OrderManager> orderSubmitterProvider;
    public final Provider<ProgressDialogHelper> loadingNotifierProvider;
    public final Provider<Basket> basketManagerProvider;
    public final Provider<FavouriteProducts> menuRepositoryProvider;
    public final Provider<TopUpManager> topUpManagerProvider;
    public final Provider<PrepayChecker> walletRulesProvider;
    public final Provider<TenantSettingsRepository> appSettingsProvider;
    public final Provider<TipCalculator> topUpRepositoryProvider;
    /**
     * Stores the providers without calling them, so no dependency is created until get() runs.
     */
    public BasketPresenterFactory(Provider<PreferenceStore> userSessionProvider, Provider<PepperRepository> basketApiProvider, Provider<OrderManager> orderSubmitterProvider, Provider<ProgressDialogHelper> loadingNotifierProvider, Provider<Basket> basketManagerProvider, Provider<FavouriteProducts> menuRepositoryProvider, Provider<TopUpManager> topUpManagerProvider, Provider<PrepayChecker> walletRulesProvider, Provider<TenantSettingsRepository> appSettingsProvider, Provider<TipCalculator> topUpRepositoryProvider) {
        this.userSessionProvider = userSessionProvider;
        this.basketApiProvider = basketApiProvider;
        this.orderSubmitterProvider = orderSubmitterProvider;
        this.loadingNotifierProvider = loadingNotifierProvider;
        this.basketManagerProvider = basketManagerProvider;
        this.menuRepositoryProvider = menuRepositoryProvider;
        this.topUpManagerProvider = topUpManagerProvider;
        this.walletRulesProvider = walletRulesProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.topUpRepositoryProvider = topUpRepositoryProvider;
    }

    /**
     * Every call asks each provider once and builds a new presenter, so two calls give two
     * presenters. Whether those presenters share a basket or repository depends on how each
     * provider is bound.
     */
    @Override
    public BasketPresenterImpl get() {
        return newInstance(
                userSessionProvider.get(),
                basketApiProvider.get(),
                orderSubmitterProvider.get(),
                loadingNotifierProvider.get(),
                basketManagerProvider.get(),
                menuRepositoryProvider.get(),
                topUpManagerProvider.get(),
                walletRulesProvider.get(),
                appSettingsProvider.get(),
                topUpRepositoryProvider.get()
                );
    }

    /**
     * Does the same as the constructor and performs no checks, so a null provider is accepted here
     * and fails only when get() dereferences it.
     */
    public static BasketPresenterFactory create(Provider<PreferenceStore> userSessionProvider, Provider<PepperRepository> basketApiProvider, Provider<OrderManager> orderSubmitterProvider, Provider<ProgressDialogHelper> loadingNotifierProvider, Provider<Basket> basketManagerProvider, Provider<FavouriteProducts> menuRepositoryProvider, Provider<TopUpManager> topUpManagerProvider, Provider<PrepayChecker> walletRulesProvider, Provider<TenantSettingsRepository> appSettingsProvider, Provider<TipCalculator> topUpRepositoryProvider) {
        return new BasketPresenterFactory(userSessionProvider, basketApiProvider, orderSubmitterProvider, loadingNotifierProvider, basketManagerProvider, menuRepositoryProvider, topUpManagerProvider, walletRulesProvider, appSettingsProvider, topUpRepositoryProvider);
    }

    /**
     * Builds a presenter from already resolved instances, bypassing the providers; get() also
     * finishes through this method. Each argument goes to the constructor position of the same
     * type, and since all ten types differ, a swapped argument is a compile error rather than a
     * silent miswiring.
     */
    public static BasketPresenterImpl newInstance(
            PreferenceStore userSessionProvider,
            PepperRepository basketApiProvider,
            OrderManager orderSubmitterProvider,
            ProgressDialogHelper loadingNotifierProvider,
            Basket basketManagerProvider,
            FavouriteProducts menuRepositoryProvider,
            TopUpManager topUpManagerProvider,
            PrepayChecker walletRulesProvider,
            TenantSettingsRepository appSettingsProvider,
            TipCalculator topUpRepositoryProvider) {
            return new BasketPresenterImpl(
                    userSessionProvider,
                    basketApiProvider,
                    orderSubmitterProvider,
                    loadingNotifierProvider,
                    basketManagerProvider,
                    menuRepositoryProvider,
                    topUpManagerProvider,
                    walletRulesProvider,
                    appSettingsProvider,
                    topUpRepositoryProvider
                    );
    }
}
