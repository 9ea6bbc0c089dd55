/*
 * Field-injection helpers that write a use case and a settings repository straight into a menu
 * fragment's fields. The fragment must already exist before either helper is called.
 */
package app.preorder.menu2;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;

import app.core.TenantSettingsRepository;

public final class PreOrderInjector
{
  public static void injectPreOrderUseCase(PreOrderMenuFragment fragment, PreOrderUseCase preOrderUseCase)
  {
    fragment.useCase = preOrderUseCase;
  }
  
  public static void injectResourceHelper(PreOrderMenuFragment fragment, TenantSettingsRepository settingsRepository)
  {
    fragment.configDataManager = settingsRepository;
  }
}
