/*
 * Dagger factory that builds a PaymentSdkManager from providers of an Android Context, a
 * TenantSettingsRepository and a PreferenceStore.
 */
package app.core;

import android.content.Context;

import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentSdkManagerFactory implements Factory<PaymentSdkManager> {
    public final Provider<Context> contextProvider;
    public final Provider<TenantSettingsRepository> helperProvider;
    public final Provider<PreferenceStore> storageProvider;

    public PaymentSdkManagerFactory(Provider<Context> contextProvider, Provider<TenantSettingsRepository> helperProvider, Provider<PreferenceStore> storageProvider) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public PaymentSdkManager get() {
        // Provider values are passed in constructor order: context, then tenant settings, then
        // preference store. Each call builds a new manager.
        return newInstance(this.contextProvider.get(), this.helperProvider.get(), this.storageProvider.get());
    }

    public static PaymentSdkManagerFactory create(Provider<Context> contextProvider, Provider<TenantSettingsRepository> helperProvider, Provider<PreferenceStore> storageProvider) {
        return new PaymentSdkManagerFactory(contextProvider, helperProvider, storageProvider);
    }

    /**
     * Static construction path for callers that already hold all three dependencies. It keeps the
     * same argument order as the PaymentSdkManager constructor.
     */
    public static PaymentSdkManager newInstance(Context context, TenantSettingsRepository tenantSettingsRepository, PreferenceStore preferenceStore) {
        return new PaymentSdkManager(context, tenantSettingsRepository, preferenceStore);
    }


}
