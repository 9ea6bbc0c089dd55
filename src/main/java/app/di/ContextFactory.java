/*
 * Supplies the Context binding: get() reads the TenantApplication from its provider on every call
 * and passes it to AppModule.provideContext.
 */
package app.di;

import android.content.Context;

import com.elnono.tenants.tenantname.TenantApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  public final AppModule module;

  public final Provider<TenantApplication> applicationProvider;

  public ContextFactory(AppModule module, Provider<TenantApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module, applicationProvider.get());
  }

  public static ContextFactory create(AppModule module, Provider<TenantApplication> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  /**
   * Lets code that already holds the application build the context without a provider;
   * checkNotNullFromProvides throws a NullPointerException if provideContext returns null.
   */
  public static Context proxyProvideContext(AppModule instance, TenantApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
  }
}
