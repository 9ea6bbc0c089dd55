/*
 * Assigns a ProgressDialogHelper directly to BillMainActivity's uiLoadingManager field, storing
 * whatever is passed, null included.
 */
package app.bill.contract;

import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;

import app.core.ProgressDialogHelper;

public final class BillMainActivityInjector {
    public static void inject(BillMainActivity instance, ProgressDialogHelper uiLoadingManager) {
        instance.uiLoadingManager = uiLoadingManager;
    }
}
