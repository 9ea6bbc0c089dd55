/*
 * Dagger factory that builds an OC1OrderTrackingManager from four injected dependencies. get pulls
 * a fresh value from each provider and hands them to newInstance, so every call creates a new
 * manager, and any sharing depends on how the providers are scoped. create wraps providers in a
 * new factory, and newInstance constructs directly from values that are already resolved.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.OrderBillCalculator;

import com.elnono.tenants.tenantname.managers.OC1OrderTrackingManager;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderTrackingManagerFactory implements Factory<OC1OrderTrackingManager> {
    /**
     * The factory keeps providers rather than resolved values, so each get call resolves them
     * again.
     */
    public final Provider<PepperRepository> orderStorageProvider;
    public final Provider<PreferenceStore> storageProvider;
    public final Provider<Bus> notifierProvider;
    public final Provider<OrderBillCalculator> sessionProvider;

    public OrderTrackingManagerFactory(Provider<PepperRepository> orderStorageProvider,
                                       Provider<PreferenceStore> storageProvider,
                                       Provider<Bus> notifierProvider,
                                       Provider<OrderBillCalculator> sessionProvider) {
        this.orderStorageProvider = orderStorageProvider;
        this.storageProvider = storageProvider;
        this.notifierProvider = notifierProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public OC1OrderTrackingManager get() {
        // Providers are queried in constructor argument order: repository, preference store, bus,
        // bill calculator.
        return newInstance(orderStorageProvider.get(), storageProvider.get(), notifierProvider.get(),
                sessionProvider.get());
    }

    public static OrderTrackingManagerFactory create(Provider<PepperRepository> orderStorageProvider,
                                                     Provider<PreferenceStore> storageProvider,
                                                     Provider<Bus> notifierProvider,
                                                     Provider<OrderBillCalculator> sessionProvider) {
        return new OrderTrackingManagerFactory(orderStorageProvider, storageProvider,
                notifierProvider, sessionProvider);
    }

    /**
     * Argument order must match the OC1OrderTrackingManager constructor; when changing it, go by
     * the types, not the parameter names.
     */
    public static OC1OrderTrackingManager newInstance(PepperRepository orderRepository,
                                                      PreferenceStore fetchModel,
                                                      Bus mockCartWrapper,
                                                      OrderBillCalculator fetchFinalPrice) {
        return new OC1OrderTrackingManager(orderRepository, fetchModel, mockCartWrapper,
                fetchFinalPrice);
    }
}
