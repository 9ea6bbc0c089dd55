/*
 * Dagger Factory that builds a LogoutHandler from five providers: a GeofenceManager, an
 * AvatarManager, a PreferenceStore, a Context and a NotificationHelper. get() pulls one value from
 * each provider at call time and hands them to newInstance, which calls the LogoutHandler
 * constructor in the same argument order.
 */
package app.core;

import android.content.Context;

import app.cache.PreferenceStore;

import com.elnono.tenants.tenantname.managers.AvatarManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get() constructs a new LogoutHandler. Whether its dependencies are shared between
 * handlers depends on what the providers return.
 */
public final class AvatarPresenterFactory implements Factory<LogoutHandler> {
  public final Provider<GeofenceManager> sessionProvider;
  public final Provider<AvatarManager> avatarManagerProvider;
  public final Provider<PreferenceStore> userRepositoryProvider;
  public final Provider<Context> contextProvider;
  public final Provider<NotificationHelper> profileSettingsProvider;

  public AvatarPresenterFactory(Provider<GeofenceManager> sessionProvider, Provider<AvatarManager> avatarManagerProvider, Provider<PreferenceStore> userRepositoryProvider, Provider<Context> contextProvider, Provider<NotificationHelper> profileSettingsProvider) {
    this.sessionProvider = sessionProvider;
    this.avatarManagerProvider = avatarManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.contextProvider = contextProvider;
    this.profileSettingsProvider = profileSettingsProvider;
  }

  public static AvatarPresenterFactory create(Provider<GeofenceManager> sessionProvider, Provider<AvatarManager> avatarManagerProvider, Provider<PreferenceStore> userRepositoryProvider, Provider<Context> contextProvider, Provider<NotificationHelper> profileSettingsProvider) {
    return new AvatarPresenterFactory(sessionProvider, avatarManagerProvider, userRepositoryProvider, contextProvider, profileSettingsProvider);
  }

  /**
   * Static entry point that works without providers. The parameter order must match the
   * LogoutHandler constructor because values are passed positionally.
   */
  public static LogoutHandler newInstance(GeofenceManager session, AvatarManager avatarManager, PreferenceStore userRepository, Context context, NotificationHelper profileSettingsManager) {
    return new LogoutHandler(session, avatarManager, userRepository, context, profileSettingsManager);
  }

  @Override
  public LogoutHandler get() {
    return newInstance(sessionProvider.get(), avatarManagerProvider.get(), userRepositoryProvider.get(), contextProvider.get(), profileSettingsProvider.get());
  }
}
