/*
 * Dagger factory that builds a new LocationClient from the provider's activity on every get call.
 * create and newInstance are static entry points that take a provider or an already resolved
 * activity.
 */
package app.core;

import app.ui.base.BaseMvpActivity;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DelegateFactory implements Factory<LocationClient> {

    public final Provider<BaseMvpActivity<?, ?>> provider;

    public DelegateFactory(Provider<BaseMvpActivity<?, ?>> provider) {
        this.provider = provider;
    }

    public static DelegateFactory create(Provider<BaseMvpActivity<?, ?>> instanceProvider) {
        return new DelegateFactory(instanceProvider);
    }

    public static LocationClient newInstance(BaseMvpActivity<?, ?> provider) {
        return new LocationClient(provider);
    }

    @Override
    public LocationClient get() {
        return newInstance(provider.get());
    }

}
