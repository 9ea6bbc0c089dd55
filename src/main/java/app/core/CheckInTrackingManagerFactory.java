/*
 * Dagger Factory for CheckInTrackingManager. It holds providers for a PepperRepository and a
 * PreferenceStore, resolves both each time get() is called, and passes them to the constructor
 * through newInstance.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import com.elnono.tenants.tenantname.managers.CheckInTrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInTrackingManagerFactory implements Factory<CheckInTrackingManager> {
  public final Provider<PepperRepository> trackingRepositoryProvider;
  public final Provider<PreferenceStore> userRepositoryProvider;

  public CheckInTrackingManagerFactory(Provider<PepperRepository> trackingRepositoryProvider, Provider<PreferenceStore> userRepositoryProvider) {
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static CheckInTrackingManagerFactory create(Provider<PepperRepository> trackingRepositoryProvider, Provider<PreferenceStore> userRepositoryProvider) {
    return new CheckInTrackingManagerFactory(trackingRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static CheckInTrackingManager newInstance(PepperRepository trackingRepository, PreferenceStore userRepository) {
    return new CheckInTrackingManager(trackingRepository, userRepository);
  }

  /**
   * A fresh CheckInTrackingManager is created on every call. create() only wraps the providers and
   * builds nothing.
   */
  @Override
  public CheckInTrackingManager get() {
    return newInstance(trackingRepositoryProvider.get(), userRepositoryProvider.get());
  }
}
