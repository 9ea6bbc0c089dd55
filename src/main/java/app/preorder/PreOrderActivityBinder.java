/*
 * Static helpers that assign already-built dependencies into the activity's fields:
 * TenantSettingsRepository into configDataManager, PreOrderUseCase into preOrderUseCase, and
 * AppResources into resourceManager. Each helper only writes its field, so calling it again
 * overwrites the earlier value.
 */
package app.preorder;

import com.elnono.tenants.tenantname.features.preorder_oc2.PreOrderOC2Activity;
import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;

import app.core.AppResources;
import app.core.TenantSettingsRepository;

/**
 * Field injection helpers for {@link PreOrderOC2Activity}.
 */
public final class PreOrderActivityBinder {

    public static void setNavigator(PreOrderOC2Activity activity,
                                    TenantSettingsRepository navigator) {
        activity.configDataManager = navigator;
    }

    public static void setUseCase(PreOrderOC2Activity activity, PreOrderUseCase navigator) {
        activity.preOrderUseCase = navigator;
    }

    public static void setBasket(PreOrderOC2Activity activity, AppResources navigator) {
        activity.resourceManager = navigator;
    }
}
