/*
 * Dagger factory for PreOrderPresenterImpl. Each get() pulls a PreOrderUseCase from the provider
 * and builds a new presenter, so the constructor's journey-error subscription is set up once per
 * instance.
 */
package app.preorder;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreOrderPresenterFactory implements Factory<PreOrderPresenterImpl> {
  public final Provider<PreOrderUseCase> useCaseProvider;

  public PreOrderPresenterFactory(Provider<PreOrderUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public PreOrderPresenterImpl get() {
    return newInstance(useCaseProvider.get());
  }

  public static PreOrderPresenterFactory create(
      Provider<PreOrderUseCase> useCaseProvider) {
    return new PreOrderPresenterFactory(useCaseProvider);
  }

  /**
   * Direct construction for a caller that already holds the use case.
   */
  public static PreOrderPresenterImpl newInstance(PreOrderUseCase preOrderUseCase) {
    return new PreOrderPresenterImpl(preOrderUseCase);
  }
}
