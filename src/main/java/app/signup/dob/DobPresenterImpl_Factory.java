/*
 * Dagger factory that builds a DobPresenterImpl from three providers. create only wraps the
 * providers. Each get() call reads every provider again and passes the results to newInstance, so
 * each call yields a new presenter. The argument order (settings, sign-up manager, resources)
 * matches the DobPresenterImpl constructor.
 */
package app.signup.dob;

import app.core.AppResources;
import app.core.TenantSettingsRepository;

import com.elnono.tenants.tenantname.managers.SignUpManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DobPresenterImpl_Factory implements Factory<DobPresenterImpl> {
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<SignUpManager> signUpManagerProvider;
    public final Provider<TenantSettingsRepository> configProvider;

    public DobPresenterImpl_Factory(Provider<TenantSettingsRepository> injectProvider, Provider<SignUpManager> injectProvider2, Provider<AppResources> injectProvider3) {
        this.configProvider = injectProvider;
        this.signUpManagerProvider = injectProvider2;
        this.resourceManagerProvider = injectProvider3;
    }

    public static DobPresenterImpl_Factory create(Provider<TenantSettingsRepository> injectProvider, Provider<SignUpManager> injectProvider2, Provider<AppResources> injectProvider3) {
        return new DobPresenterImpl_Factory(injectProvider, injectProvider2, injectProvider3);
    }

    /**
     * Static and given ready instances, so it can build the presenter without any providers.
     */
    public static DobPresenterImpl newInstance(TenantSettingsRepository tenantSettingsRepository, SignUpManager signUpManager, AppResources appResources) {
        return new DobPresenterImpl(tenantSettingsRepository, signUpManager, appResources);
    }

    @Override // javax.inject.Provider
    public DobPresenterImpl get() {
        return newInstance(this.configProvider.get(), this.signUpManagerProvider.get(), this.resourceManagerProvider.get());
    }
}
