/*
 * Dagger Factory that assembles a TopUpManager from five providers: the current BaseMvpActivity, a
 * PepperRepository, a ProgressDialogHelper, a PreferenceStore and a TenantSettingsRepository.
 * get() resolves them in declaration order and passes them positionally through newInstance to the
 * TopUpManager constructor, creating a new manager on each call.
 */
package app.core;

import app.ui.base.BaseMvpActivity;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;

import com.elnono.tenants.tenantname.managers.TopUpManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopUpManagerFactory implements Factory<TopUpManager> {
  /**
   * The wildcard activity type lets any BaseMvpActivity subclass be supplied.
   */
  public final Provider<BaseMvpActivity<?, ?>> activityProvider;
  public final Provider<PepperRepository> trackingRepositoryProvider;
  /**
   * The supplied ProgressDialogHelper keeps its own activity reference, taken when it was built.
   */
  public final Provider<ProgressDialogHelper> progressDialogHelperProvider;
  public final Provider<PreferenceStore> userRepositoryProvider;
  public final Provider<TenantSettingsRepository> configDataManagerProvider;

  public TopUpManagerFactory(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<PepperRepository> trackingRepositoryProvider, Provider<ProgressDialogHelper> progressDialogHelperProvider, Provider<PreferenceStore> userRepositoryProvider, Provider<TenantSettingsRepository> configDataManagerProvider) {
    this.activityProvider = activityProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.progressDialogHelperProvider = progressDialogHelperProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  public static TopUpManagerFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider, Provider<PepperRepository> trackingRepositoryProvider, Provider<ProgressDialogHelper> progressDialogHelperProvider, Provider<PreferenceStore> userRepositoryProvider, Provider<TenantSettingsRepository> configDataManagerProvider) {
    return new TopUpManagerFactory(activityProvider, trackingRepositoryProvider, progressDialogHelperProvider, userRepositoryProvider, configDataManagerProvider);
  }

  /**
   * Static path for callers that already hold all five dependencies. The argument order matches
   * the TopUpManager constructor.
   */
  public static TopUpManager newInstance(BaseMvpActivity<?, ?> activity, PepperRepository trackingRepository, ProgressDialogHelper progressDialogHelper, PreferenceStore userRepository, TenantSettingsRepository configDataManager) {
    return new TopUpManager(activity, trackingRepository, progressDialogHelper, userRepository, configDataManager);
  }

  @Override
  public TopUpManager get() {
    // Providers are only queried here, so create() does no work beyond storing them.
    return newInstance(activityProvider.get(), trackingRepositoryProvider.get(), progressDialogHelperProvider.get(), userRepositoryProvider.get(), configDataManagerProvider.get());
  }
}
