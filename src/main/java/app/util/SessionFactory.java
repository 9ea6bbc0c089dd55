/*
 * Dagger factory producing an ErrorHandler from an Otto Bus provider and an AppResources provider.
 * Each get() call asks both providers for a value and builds a new handler.
 */
package app.util;

import javax.inject.Provider;

import app.core.AppResources;
import dagger.internal.Factory;

public final class SessionFactory implements Factory<ErrorHandler> {
    public final Provider<AppResources> resourceManagerProvider;
    public final Provider<com.squareup.otto.Bus> sessionProvider;

    /**
     * The bus provider comes first here, the reverse of the field order above, and callers must
     * follow this order.
     */
    public SessionFactory(Provider<com.squareup.otto.Bus> sessionProvider, Provider<AppResources> resourceManagerProvider) {
        this.sessionProvider = sessionProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    public static SessionFactory create(Provider<com.squareup.otto.Bus> sessionProvider, Provider<AppResources> resourceManagerProvider) {
        return new SessionFactory(sessionProvider, resourceManagerProvider);
    }

    public static ErrorHandler newInstance(com.squareup.otto.Bus session, AppResources appResources) {
        return new ErrorHandler(session, appResources);
    }

    @Override
    public ErrorHandler get() {
        // The bus is passed first, matching the ErrorHandler constructor's parameter order.
        return newInstance(this.sessionProvider.get(), this.resourceManagerProvider.get());
    }
}
