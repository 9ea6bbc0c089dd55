package app.core;

import android.content.Context;

import app.cache.PreferenceStore;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds a new PaymentSdkManager on every get(), taking each dependency from its provider at that
 * moment.
 */
public final class PaymentSdkManagerFactory implements c_2<PaymentSdkManager> {
    public final a_2<Context> contextProvider;
    public final a_2<TenantSettingsRepository> helperProvider;
    public final a_2<PreferenceStore> storageProvider;

    public PaymentSdkManagerFactory(a_2<Context> contextProvider, a_2<TenantSettingsRepository> helperProvider, a_2<PreferenceStore> storageProvider) {
        this.contextProvider = contextProvider;
        this.helperProvider = helperProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public PaymentSdkManager get() {
        return newInstance(this.contextProvider.get(), this.helperProvider.get(), this.storageProvider.get());
    }

    public static PaymentSdkManagerFactory create(a_2<Context> contextProvider, a_2<TenantSettingsRepository> helperProvider, a_2<PreferenceStore> storageProvider) {
        return new PaymentSdkManagerFactory(contextProvider, helperProvider, storageProvider);
    }

    /**
     * Builds the manager straight from instances the caller already holds, with no providers
     * involved.
     */
    public static PaymentSdkManager newInstance(Context context, TenantSettingsRepository tenantSettingsRepository, PreferenceStore preferenceStore) {
        return new PaymentSdkManager(context, tenantSettingsRepository, preferenceStore);
    }


}
