/*
 * Field-injection helpers for ReferFragment: each static method writes one dependency straight
 * into a field of an already created fragment, with no checks.
 */
package f.k.a.a.g.c.referral;

import com.elnono.tenants.tenantname.features.main.refer.ReferFragment;

import app.core.AppResources;
import app.core.TenantSettingsRepository;

public final class ReferFragmentInjector {

    public static void injectPresenter(ReferFragment fragment, TenantSettingsRepository presenter) {
        fragment.referralProvider = presenter;
    }

    public static void injectTracker(ReferFragment fragment, AppResources tracker) {
        fragment.resourceProvider = tracker;
    }
}
