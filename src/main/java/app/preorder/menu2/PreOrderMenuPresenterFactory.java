/*
 * Dagger factory for the presenter. It keeps providers for the use case and the resources, and on
 * each get it asks both providers for a value and builds a new presenter through newInstance. The
 * static create and newInstance methods let callers build the factory or a presenter directly,
 * without holding providers.
 */
package app.preorder.menu2;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;

import app.core.AppResources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreOrderMenuPresenterFactory
  implements Factory<PreOrderMenuPresenter>
{
  public final Provider<AppResources> resourceManagerProvider;
  public final Provider<PreOrderUseCase> useCaseProvider;
  
  public PreOrderMenuPresenterFactory(Provider<PreOrderUseCase> useCaseProvider, Provider<AppResources> resourceManagerProvider)
  {
    this.useCaseProvider = useCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }
  
  public static PreOrderMenuPresenterFactory create(Provider<PreOrderUseCase> useCaseProvider, Provider<AppResources> resourceManagerProvider)
  {
    return new PreOrderMenuPresenterFactory(useCaseProvider, resourceManagerProvider);
  }
  
  public static PreOrderMenuPresenter newInstance(PreOrderUseCase preOrderUseCase, AppResources resourceManager)
  {
    return new PreOrderMenuPresenter(preOrderUseCase, resourceManager);
  }
  
  @Override
  public PreOrderMenuPresenter get()
  {
    return newInstance(useCaseProvider.get(), resourceManagerProvider.get());
  }
}
