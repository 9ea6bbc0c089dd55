/*
 * Dagger factory that builds a StampAwardPresenter from four providers. get() reads the vibration
 * helper, stamp encryption, repository and preference store providers in that order and hands
 * their values to newInstance, the only place the constructor is called. create wraps existing
 * providers in a new factory, while newInstance serves callers that already hold the four
 * dependencies. Each get() call returns a newly constructed presenter.
 */
package loyalty.physicalstamp.award.presenter;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.core.VibrationHelper;

import com.elnono.tenants.tenantname.managers.StampEncryptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsPresenterFactory implements Factory<StampAwardPresenter> {
    /**
     * The providers are stored unread, and nothing is fetched from them until get() runs.
     */
    public final Provider<VibrationHelper> vibrationHelperProvider;

    public final Provider<StampEncryptionProvider> stampEncryptionProviderProvider;

    public final Provider<PepperRepository> pepperRepositoryProvider;

    public final Provider<PreferenceStore> preferenceStoreProvider;

    public PointsPresenterFactory(Provider<VibrationHelper> vibrationHelperProvider, Provider<StampEncryptionProvider> stampEncryptionProviderProvider, Provider<PepperRepository> pepperRepositoryProvider, Provider<PreferenceStore> preferenceStoreProvider) {
        this.vibrationHelperProvider = vibrationHelperProvider;
        this.stampEncryptionProviderProvider = stampEncryptionProviderProvider;
        this.pepperRepositoryProvider = pepperRepositoryProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    @Override
    public StampAwardPresenter get() {
        // The argument order must match newInstance, which passes the four values to the presenter
        // constructor in the same order.
        return newInstance(vibrationHelperProvider.get(), stampEncryptionProviderProvider.get(), pepperRepositoryProvider.get(), preferenceStoreProvider.get());
    }

    public static PointsPresenterFactory create(Provider<VibrationHelper> vibrationHelperProvider, Provider<StampEncryptionProvider> stampEncryptionProviderProvider, Provider<PepperRepository> pepperRepositoryProvider, Provider<PreferenceStore> preferenceStoreProvider) {
        return new PointsPresenterFactory(vibrationHelperProvider, stampEncryptionProviderProvider, pepperRepositoryProvider, preferenceStoreProvider);
    }

    public static StampAwardPresenter newInstance(VibrationHelper vibrationHelper, StampEncryptionProvider stampEncryptionProvider, PepperRepository pepperRepository, PreferenceStore preferenceStore) {
        return new StampAwardPresenter(vibrationHelper, stampEncryptionProvider, pepperRepository, preferenceStore);
    }
}
