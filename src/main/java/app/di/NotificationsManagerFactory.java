/*
 * Supplies NotificationHelper by reading a Context and an AppResources from the two providers
 * given at construction and handing them to AppModule.provideNotificationsManager. No instance is
 * kept, so each get() builds a new helper. The static create and proxy methods offer the same
 * steps, for callers without arguments or with ready-made ones.
 */
package app.di;

import android.content.Context;

import app.core.AppResources;
import app.core.NotificationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationsManagerFactory implements Factory<NotificationHelper> {
    public final AppModule module;

    public final Provider<Context> contextProvider;

    public final Provider<AppResources> resourceManagerProvider;

    public NotificationsManagerFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AppResources> resourceManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.resourceManagerProvider = resourceManagerProvider;
    }

    @Override
    public NotificationHelper get() {
        // The context provider is read before the resources provider, and both are read again on
        // every call.
        return proxyProvideNotificationsManager(
                module, contextProvider.get(), resourceManagerProvider.get());
    }

    public static NotificationsManagerFactory create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<AppResources> resourceManagerProvider) {
        return new NotificationsManagerFactory(module, contextProvider, resourceManagerProvider);
    }

    /**
     * A null from the module method ends in a NullPointerException here.
     */
    public static NotificationHelper proxyProvideNotificationsManager(
            AppModule instance, Context context, AppResources resourceManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationsManager(context, resourceManager));
    }
}
