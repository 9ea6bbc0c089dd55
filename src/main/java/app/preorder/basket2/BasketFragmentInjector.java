/*
 * Hands the tenant settings repository to a recent-order-items fragment by assigning its
 * configDataManager field directly.
 */
package app.preorder.basket2;

import app.core.TenantSettingsRepository;

public final class BasketFragmentInjector {
    public static void injectDependency(RecentOrderItemsFragment recentOrderItemsFragment, TenantSettingsRepository tenantSettingsRepository) {
        recentOrderItemsFragment.configDataManager = tenantSettingsRepository;
    }
}
