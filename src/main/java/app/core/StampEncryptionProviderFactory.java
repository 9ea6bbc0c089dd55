package app.core;

import com.elnono.tenants.tenantname.managers.StampEncryptionProvider;

import app.cache.PepperRepository;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds StampEncryptionProvider from the repository. Each get() asks apiProvider again and
 * returns a new instance.
 */
public final class StampEncryptionProviderFactory implements c_2<StampEncryptionProvider>  {
  public final a_2<PepperRepository> apiProvider;

  public StampEncryptionProviderFactory(a_2<PepperRepository> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StampEncryptionProvider get() {
    return newInstance(apiProvider.get());
  }

  public static StampEncryptionProviderFactory create(
      a_2<PepperRepository> apiProvider) {
    return new StampEncryptionProviderFactory(apiProvider);
  }

  public static StampEncryptionProvider newInstance(PepperRepository api) {
    return new StampEncryptionProvider(api);
  }
}
