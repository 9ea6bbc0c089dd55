/*
 * Dagger factory that builds a PreOrderPresenter from four providers, one for each constructor
 * argument.
 */
package app.preorder.basketview;

import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.util.ErrorHandler;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreOrderPresenterFactory implements Factory<PreOrderPresenter> {
  /**
   * Each provider field feeds the PreOrderPresenter constructor argument of the same role.
   */
  public final Provider<PreOrderUseCase> useCaseProvider;

  public final Provider<AppResources> resourceManagerProvider;

  public final Provider<ErrorHandler> rxUtilsProvider;

  public final Provider<ProgressDialogHelper> uiLoadingManagerProvider;

  public PreOrderPresenterFactory(
      Provider<PreOrderUseCase> useCaseProvider,
      Provider<AppResources> resourceManagerProvider,
      Provider<ErrorHandler> rxUtilsProvider,
      Provider<ProgressDialogHelper> uiLoadingManagerProvider) {
    this.useCaseProvider = useCaseProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.rxUtilsProvider = rxUtilsProvider;
    this.uiLoadingManagerProvider = uiLoadingManagerProvider;
  }

  /**
   * Calls get on every provider each time, so each call builds a new presenter; whether the
   * dependencies are shared between presenters depends on each provider's own scoping.
   */
  @Override
  public PreOrderPresenter get() {
    return newInstance(
        useCaseProvider.get(), resourceManagerProvider.get(), rxUtilsProvider.get(), uiLoadingManagerProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get is called.
   */
  public static PreOrderPresenterFactory create(
      Provider<PreOrderUseCase> useCaseProvider,
      Provider<AppResources> resourceManagerProvider,
      Provider<ErrorHandler> rxUtilsProvider,
      Provider<ProgressDialogHelper> uiLoadingManagerProvider) {
    return new PreOrderPresenterFactory(useCaseProvider, resourceManagerProvider, rxUtilsProvider, uiLoadingManagerProvider);
  }

  /**
   * Builds a presenter directly from ready instances without touching any provider; get also goes
   * through this.
   */
  public static PreOrderPresenter newInstance(
      PreOrderUseCase preOrderUseCase,
      AppResources resourceManager,
      ErrorHandler rxUtils,
      ProgressDialogHelper uiLoadingManager) {
    return new PreOrderPresenter(preOrderUseCase, resourceManager, rxUtils, uiLoadingManager);
  }
}
