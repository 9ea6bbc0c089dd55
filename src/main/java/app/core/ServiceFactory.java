/*
 * Dagger factory that creates an OrderManager from a repository, a preference store and a progress
 * dialog helper. Each get call reads all three providers and builds a fresh OrderManager, so
 * nothing is cached here. newInstance builds one directly from values that are already resolved.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<OrderManager> {

    public final Provider<PepperRepository> firstProvider;
    public final Provider<PreferenceStore> secondProvider;
    public final Provider<ProgressDialogHelper> thirdProvider;

    public ServiceFactory(Provider<PepperRepository> firstProvider, Provider<PreferenceStore> secondProvider, Provider<ProgressDialogHelper> thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ServiceFactory create(Provider<PepperRepository> firstProvider, Provider<PreferenceStore> secondProvider, Provider<ProgressDialogHelper> thirdProvider) {
        return new ServiceFactory(firstProvider, secondProvider, thirdProvider);
    }

    public static OrderManager newInstance(PepperRepository repo, PreferenceStore store, ProgressDialogHelper rp) {
        return new OrderManager(repo, store, rp);
    }

    @Override
    public OrderManager get() {
        // The providers are read in the order the OrderManager constructor expects: repository,
        // then store, then dialog helper.
        return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }
}
