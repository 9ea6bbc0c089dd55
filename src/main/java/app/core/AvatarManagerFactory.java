package app.core;

import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.elnono.tenants.tenantname.managers.PermissionsManager;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.module.ui.TemplatedUiSettings;
import app.navigation.Navigator;
import app.ui.base.BaseMvpActivity;

import f.p.g.b_2;

import g.c.c_2;

import i.a.a_2;

/**
 * Builds an AvatarManager for one activity from eight providers. Each get() asks every provider
 * once and returns a new manager.
 */
public final class AvatarManagerFactory implements c_2<AvatarManager>  {
  public final a_2<BaseMvpActivity<?, ?>> activityProvider;

  public final a_2<PreferenceStore> sessionProvider;

  public final a_2<PermissionsManager> permissionsProvider;

  public final a_2<Navigator> avatarStorageProvider;

  public final a_2<TemplatedUiSettings> fragmentRegistryProvider;

  public final a_2<b_2> eventBusProvider;

  public final a_2<PepperRepository> apiProvider;

  public final a_2<ProgressDialogHelper> storageProvider;

  public AvatarManagerFactory(a_2<BaseMvpActivity<?, ?>> activityProvider,
      a_2<PreferenceStore> sessionProvider, a_2<PermissionsManager> permissionsProvider,
      a_2<Navigator> avatarStorageProvider,
      a_2<TemplatedUiSettings> fragmentRegistryProvider,
      a_2<b_2> eventBusProvider, a_2<PepperRepository> apiProvider,
      a_2<ProgressDialogHelper> storageProvider) {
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
    return newInstance(activityProvider.get(), sessionProvider.get(), permissionsProvider.get(), avatarStorageProvider.get(), fragmentRegistryProvider.get(), eventBusProvider.get(), apiProvider.get(), storageProvider.get());
  }

  public static AvatarManagerFactory create(a_2<BaseMvpActivity<?, ?>> activityProvider,
      a_2<PreferenceStore> sessionProvider, a_2<PermissionsManager> permissionsProvider,
      a_2<Navigator> avatarStorageProvider,
      a_2<TemplatedUiSettings> fragmentRegistryProvider,
      a_2<b_2> eventBusProvider, a_2<PepperRepository> apiProvider,
      a_2<ProgressDialogHelper> storageProvider) {
    return new AvatarManagerFactory(activityProvider, sessionProvider, permissionsProvider, avatarStorageProvider, fragmentRegistryProvider, eventBusProvider, apiProvider, storageProvider);
  }

  /**
   * Positional order must track the AvatarManager constructor: activity, session, permissions,
   * navigator, uiSettings, eventBus, api, storage. avatarStorageProvider supplies the Navigator
   * and fragmentRegistryProvider the TemplatedUiSettings.
   */
  public static AvatarManager newInstance(BaseMvpActivity<?, ?> activity,
      PreferenceStore session, PermissionsManager permissions,
      Navigator navigator, TemplatedUiSettings uiSettings, b_2 eventBus,
      PepperRepository api, ProgressDialogHelper storage) {
    return new AvatarManager(activity, session, permissions, navigator, uiSettings, eventBus, api, storage);
  }
}
