/*
 * Dagger factory that builds a StampEncryptionProvider around the repository. get() asks the
 * repository provider each time and returns a new instance. create() only stores the provider, and
 * newInstance() builds an instance directly from a repository value.
 */
package app.core;

import com.elnono.tenants.tenantname.managers.StampEncryptionProvider;

import app.cache.PepperRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StampEncryptionProviderFactory implements Factory<StampEncryptionProvider>  {
  public final Provider<PepperRepository> apiProvider;

  public StampEncryptionProviderFactory(Provider<PepperRepository> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StampEncryptionProvider get() {
    return newInstance(apiProvider.get());
  }

  public static StampEncryptionProviderFactory create(
      Provider<PepperRepository> apiProvider) {
    return new StampEncryptionProviderFactory(apiProvider);
  }

  public static StampEncryptionProvider newInstance(PepperRepository api) {
    return new StampEncryptionProvider(api);
  }
}
