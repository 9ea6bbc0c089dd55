/*
 * Dagger factory that builds a new PrepayChecker from the tenant settings its provider returns on
 * each get call. Because the checker reads the payments mode in its constructor, that mode is
 * fixed at get time.
 */
package app.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrepayCheckerFactory implements Factory<PrepayChecker> {
    public final Provider<TenantSettingsRepository> configProvider;

    public PrepayCheckerFactory(Provider<TenantSettingsRepository> configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public PrepayChecker get() {
        return newInstance(this.configProvider.get());
    }

    public static PrepayChecker newInstance(TenantSettingsRepository configData) {
        return new PrepayChecker(configData);
    }

    public static PrepayCheckerFactory create(Provider<TenantSettingsRepository> configProvider) {
        return new PrepayCheckerFactory(configProvider);
    }
}
