/*
 * Dagger factory for AvatarManager that holds eight providers. Each get() call pulls one value
 * from every provider and hands them, in a fixed order, to newInstance, which builds a new
 * manager. create() only stores the providers, so nothing is resolved until get() runs.
 * newInstance() lets callers that already hold the values skip the providers entirely.
 */
package app.core;

import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.module.ui.TemplatedUiSettings;
import app.navigation.Navigator;
import app.ui.base.BaseMvpActivity;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarManagerFactory implements Factory<AvatarManager>  {
  /**
   * Supplies the activity, the first constructor argument.
   */
  public final Provider<BaseMvpActivity<?, ?>> activityProvider;

  public final Provider<PreferenceStore> sessionProvider;

  public final Provider<PermissionsManager> permissionsProvider;

  /**
   * Supplies the Navigator, the fourth constructor argument.
   */
  public final Provider<Navigator> avatarStorageProvider;

  public final Provider<TemplatedUiSettings> fragmentRegistryProvider;

  public final Provider<Bus> eventBusProvider;

  public final Provider<PepperRepository> apiProvider;

  /**
   * Supplies the ProgressDialogHelper, the last constructor argument.
   */
  public final Provider<ProgressDialogHelper> storageProvider;

  public AvatarManagerFactory(Provider<BaseMvpActivity<?, ?>> activityProvider,
      Provider<PreferenceStore> sessionProvider, Provider<PermissionsManager> permissionsProvider,
      Provider<Navigator> avatarStorageProvider,
      Provider<TemplatedUiSettings> fragmentRegistryProvider,
      Provider<Bus> eventBusProvider, Provider<PepperRepository> apiProvider,
      Provider<ProgressDialogHelper> storageProvider) {
    this.activityProvider = activityProvider;
    this.sessionProvider = sessionProvider;
    this.permissionsProvider = permissionsProvider;
    this.avatarStorageProvider = avatarStorageProvider;
    this.fragmentRegistryProvider = fragmentRegistryProvider;
    this.eventBusProvider = eventBusProvider;
    this.apiProvider = apiProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AvatarManager get() {
    // Every provider is queried at this moment, so the manager receives whatever each one returns
    // now. The argument order must follow the newInstance parameter list.
    return newInstance(activityProvider.get(), sessionProvider.get(), permissionsProvider.get(), avatarStorageProvider.get(), fragmentRegistryProvider.get(), eventBusProvider.get(), apiProvider.get(), storageProvider.get());
  }

  public static AvatarManagerFactory create(Provider<BaseMvpActivity<?, ?>> activityProvider,
      Provider<PreferenceStore> sessionProvider, Provider<PermissionsManager> permissionsProvider,
      Provider<Navigator> avatarStorageProvider,
      Provider<TemplatedUiSettings> fragmentRegistryProvider,
      Provider<Bus> eventBusProvider, Provider<PepperRepository> apiProvider,
      Provider<ProgressDialogHelper> storageProvider) {
    return new AvatarManagerFactory(activityProvider, sessionProvider, permissionsProvider, avatarStorageProvider, fragmentRegistryProvider, eventBusProvider, apiProvider, storageProvider);
  }

  public static AvatarManager newInstance(BaseMvpActivity<?, ?> activity,
      PreferenceStore session, PermissionsManager permissions,
      Navigator navigator, TemplatedUiSettings uiSettings, Bus eventBus,
      PepperRepository api, ProgressDialogHelper storage) {
    // The arguments follow the AvatarManager constructor order: activity, preference store,
    // permissions, navigator, UI settings, bus, repository, progress dialog helper.
    return new AvatarManager(activity, session, permissions, navigator, uiSettings, eventBus, api, storage);
  }
}
