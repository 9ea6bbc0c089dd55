/*
 * Supplies TabTrackingManager, which takes the most inputs of these factories. They are a Context,
 * AppResources, PreferenceStore, NotificationHelper, Otto Bus, OrderBillCalculator and tenant
 * settings, each behind its own provider. get() reads all seven providers in that order and passes
 * the values to AppModule.provideTabTrackingManager, which forwards them unchanged to the
 * manager's constructor. Nothing is stored, so two get() calls produce two managers built from
 * whatever the providers return at the time.
 */
package app.di;

import android.content.Context;

import com.elnono.tenants.tenantname.managers.TabTrackingManager;

import app.core.AppResources;
import app.core.NotificationHelper;
import app.core.TenantSettingsRepository;
import app.cache.PreferenceStore;
import app.util.OrderBillCalculator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class TabTrackingManagerFactory implements Factory<TabTrackingManager> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public final Provider<AppResources> resourceManagerProvider;

  public final Provider<PreferenceStore> storageHelperProvider;

  public final Provider<NotificationHelper> notificationsManagerProvider;

  /**
   * The manager gets whatever bus this provider returns; it shares events with other objects only
   * if they hold the same Bus instance.
   */
  public final Provider<Bus> busProvider;

  public final Provider<OrderBillCalculator> orderUtilsProvider;

  public final Provider<TenantSettingsRepository> configDataManagerProvider;

  public TabTrackingManagerFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppResources> resourceManagerProvider,
      Provider<PreferenceStore> storageHelperProvider,
      Provider<NotificationHelper> notificationsManagerProvider,
      Provider<Bus> busProvider,
      Provider<OrderBillCalculator> orderUtilsProvider,
      Provider<TenantSettingsRepository> configDataManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.storageHelperProvider = storageHelperProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.busProvider = busProvider;
    this.orderUtilsProvider = orderUtilsProvider;
    this.configDataManagerProvider = configDataManagerProvider;
  }

  @Override
  public TabTrackingManager get() {
    // All seven parameters have distinct types, so a swapped argument fails to compile rather than
    // passing the wrong object.
    return proxyProvideTabTrackingManager(
        module,
        contextProvider.get(),
        resourceManagerProvider.get(),
        storageHelperProvider.get(),
        notificationsManagerProvider.get(),
        busProvider.get(),
        orderUtilsProvider.get(),
        configDataManagerProvider.get());
  }

  /**
   * Only stores the providers; none is read until get() runs.
   */
  public static TabTrackingManagerFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<AppResources> resourceManagerProvider,
      Provider<PreferenceStore> storageHelperProvider,
      Provider<NotificationHelper> notificationsManagerProvider,
      Provider<Bus> busProvider,
      Provider<OrderBillCalculator> orderUtilsProvider,
      Provider<TenantSettingsRepository> configDataManagerProvider) {
    return new TabTrackingManagerFactory(
        module,
        contextProvider,
        resourceManagerProvider,
        storageHelperProvider,
        notificationsManagerProvider,
        busProvider,
        orderUtilsProvider,
        configDataManagerProvider);
  }

  /**
   * Used with values already resolved; a null manager from the module throws a
   * NullPointerException here.
   */
  public static TabTrackingManager proxyProvideTabTrackingManager(
      AppModule instance,
      Context context,
      AppResources resourceManager,
      PreferenceStore storageHelper,
      NotificationHelper notificationsManager,
      Bus bus,
      OrderBillCalculator orderUtils,
      TenantSettingsRepository configDataManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTabTrackingManager(
            context,
            resourceManager,
            storageHelper,
            notificationsManager,
            bus,
            orderUtils,
            configDataManager));
  }
}
