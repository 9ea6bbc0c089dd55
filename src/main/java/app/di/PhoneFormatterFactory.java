/*
 * Supplies the CredentialValidator binding by reading AppResources, a PhoneNumberUtil and the
 * tenant settings repository from three providers and passing them to
 * AppModule.providePhoneFormatter. Each get() reads all three providers again and builds a new
 * validator; nothing is stored between calls. The providers are only kept by the constructor and
 * create, and none is read before get().
 */
package app.di;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import app.core.AppResources;
import app.core.TenantSettingsRepository;
import app.util.CredentialValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhoneFormatterFactory implements Factory<CredentialValidator> {
    public final AppModule module;

    public final Provider<AppResources> resourceManagerProvider;

    public final Provider<PhoneNumberUtil> phoneNumberUtilProvider;

    public final Provider<TenantSettingsRepository> configDataManagerProvider;

    public PhoneFormatterFactory(
            AppModule module,
            Provider<AppResources> resourceManagerProvider,
            Provider<PhoneNumberUtil> phoneNumberUtilProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider) {
        this.module = module;
        this.resourceManagerProvider = resourceManagerProvider;
        this.phoneNumberUtilProvider = phoneNumberUtilProvider;
        this.configDataManagerProvider = configDataManagerProvider;
    }

    @Override
    public CredentialValidator get() {
        // Arguments are read in constructor order (resources, then phone utility, then tenant
        // settings), which matches the module method's parameter order.
        return proxyProvidePhoneFormatter(
                module,
                resourceManagerProvider.get(),
                phoneNumberUtilProvider.get(),
                configDataManagerProvider.get());
    }

    public static PhoneFormatterFactory create(
            AppModule module,
            Provider<AppResources> resourceManagerProvider,
            Provider<PhoneNumberUtil> phoneNumberUtilProvider,
            Provider<TenantSettingsRepository> configDataManagerProvider) {
        return new PhoneFormatterFactory(
                module, resourceManagerProvider, phoneNumberUtilProvider, configDataManagerProvider);
    }

    /**
     * Takes already-resolved arguments and never touches a provider; checkNotNullFromProvides
     * turns a null validator into a NullPointerException.
     */
    public static CredentialValidator proxyProvidePhoneFormatter(
            AppModule instance,
            AppResources resources,
            PhoneNumberUtil phoneNumberUtil,
            TenantSettingsRepository configDataManager) {
        return Preconditions.checkNotNullFromProvides(
                instance.providePhoneFormatter(resources, phoneNumberUtil, configDataManager));
    }
}
