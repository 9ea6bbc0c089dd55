/*
 * Dagger factory that builds OrderSummaryPresenter from four dependency providers. get reads each
 * provider again on every call and constructs a new presenter, so each call yields a separate
 * instance. newInstance builds one from dependencies already at hand, and create wraps the
 * providers into a factory.
 */
package app.order.active;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.navigation.Navigator;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderSummaryPresenterFactory implements Factory<OrderSummaryPresenter> {
    /**
     * Providers are stored, not resolved, so no dependency is fetched until get is called.
     */
    public final Provider<PepperRepository> sdkHelperProvider;
    public final Provider<ProgressDialogHelper> loadingManagerProvider;
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<Navigator> navigationCallbackProvider;

    public OrderSummaryPresenterFactory(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<Navigator> navigationCallbackProvider) {
        this.sdkHelperProvider = sdkHelperProvider;
        this.loadingManagerProvider = loadingManagerProvider;
        this.resourceManagerProvider = resourceManagerProvider;
        this.navigationCallbackProvider = navigationCallbackProvider;
    }

    public static OrderSummaryPresenterFactory create(Provider<PepperRepository> sdkHelperProvider, Provider<ProgressDialogHelper> loadingManagerProvider, Provider<AppResources> resourceManagerProvider, Provider<Navigator> navigationCallbackProvider) {
        return new OrderSummaryPresenterFactory(sdkHelperProvider, loadingManagerProvider, resourceManagerProvider, navigationCallbackProvider);
    }

    /**
     * The argument order must match the presenter constructor: repository, progress helper,
     * resources, navigator.
     */
    public static OrderSummaryPresenter newInstance(PepperRepository sdkHelper, ProgressDialogHelper loadingManager, AppResources resourceManager, Navigator navigationCallback) {
        return new OrderSummaryPresenter(sdkHelper, loadingManager, resourceManager, navigationCallback);
    }

    @Override
    public OrderSummaryPresenter get() {
        // Each provider is queried on every call, so any provider that returns new objects gives
        // this presenter its own dependencies.
        return newInstance(sdkHelperProvider.get(), loadingManagerProvider.get(), resourceManagerProvider.get(), navigationCallbackProvider.get());
    }
}
