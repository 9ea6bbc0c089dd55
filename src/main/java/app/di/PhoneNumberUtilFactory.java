/*
 * Supplies PhoneNumberUtil through AppModule.providePhoneNumberUtil. That method returns
 * libphonenumber's shared instance, so every get() yields the same object even though this factory
 * caches nothing.
 */
package app.di;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneNumberUtilFactory implements Factory<PhoneNumberUtil> {
    public final AppModule module;

    public PhoneNumberUtilFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PhoneNumberUtil get() {
        return proxyProvidePhoneNumberUtil(module);
    }

    public static PhoneNumberUtilFactory create(AppModule module) {
        return new PhoneNumberUtilFactory(module);
    }

    /**
     * Needs no input but the module.
     */
    public static PhoneNumberUtil proxyProvidePhoneNumberUtil(AppModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePhoneNumberUtil());
    }
}
