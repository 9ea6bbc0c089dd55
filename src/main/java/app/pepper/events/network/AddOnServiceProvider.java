/*
 * Dagger provider for AddOnService. Each get() takes a HeaderInterceptor from its provider and
 * asks the module to build a service. Unless the binding is scoped, each call builds a new OkHttp
 * client and Retrofit instance. checkNotNullFromProvides throws if the module returns null.
 */
package app.pepper.events.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddOnServiceProvider implements Factory<AddOnService> {
    public final AddOnServiceModule module;
    public final Provider<HeaderInterceptor> interceptorProvider;

    public AddOnServiceProvider(AddOnServiceModule module, Provider<HeaderInterceptor> interceptorProvider) {
        this.module = module;
        this.interceptorProvider = interceptorProvider;
    }

    public static AddOnServiceProvider create(AddOnServiceModule module, Provider<HeaderInterceptor> interceptorProvider) {
        return new AddOnServiceProvider(module, interceptorProvider);
    }

    public static AddOnService provideAddOnService(AddOnServiceModule module, HeaderInterceptor interceptor) {
        return Preconditions.checkNotNullFromProvides(module.createAddOnService(interceptor));
    }

    @Override
    public AddOnService get() {
        return provideAddOnService(this.module, this.interceptorProvider.get());
    }
}
