/*
 * Dagger factory that builds a new FavouriteManager on each get call from the repository and
 * preference store its two providers return. create only stores the providers, and newInstance
 * builds a manager from dependencies the caller already holds.
 */
package app.core;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouriteManagerFactory implements Factory<FavouriteManager> {
  public final Provider<PepperRepository> apiServiceProvider;
  public final Provider<PreferenceStore> storageHelperProvider;

  public FavouriteManagerFactory(
    Provider<PepperRepository> apiServiceProvider,
    Provider<PreferenceStore> storageHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.storageHelperProvider = storageHelperProvider;
  }

  @Override
  public FavouriteManager get() {
    return newInstance(this.apiServiceProvider.get(),
            this.storageHelperProvider.get());
  }

  public static FavouriteManager newInstance(PepperRepository apiService, PreferenceStore preferenceStore) {
    return new FavouriteManager(apiService, preferenceStore);
  }

  public static FavouriteManagerFactory create(
    Provider<PepperRepository> apiServiceProvider,
    Provider<PreferenceStore> storageHelperProvider) {
    return new FavouriteManagerFactory(apiServiceProvider, storageHelperProvider);
  }
}
