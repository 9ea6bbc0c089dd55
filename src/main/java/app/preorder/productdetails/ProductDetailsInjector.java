/*
 * Field-injection helper that assigns the tenant settings repository to a
 * ProductDetailsOc2Fragment's configDataManager field.
 */
package app.preorder.productdetails;

import app.core.TenantSettingsRepository;

public final class ProductDetailsInjector {

    public static void injectDependency(ProductDetailsOc2Fragment target, TenantSettingsRepository configDataManager) {
        target.configDataManager = configDataManager;
    }
}
