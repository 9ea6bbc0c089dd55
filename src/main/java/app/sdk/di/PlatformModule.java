/*
 * Supplies the Localization binding as the shared Localization.INSTANCE after initializing it with
 * the given repository, context and tenant settings. Every call re-runs init on that one instance
 * and returns it, so no new object is created here.
 */
package app.sdk.di;

import android.content.Context;

import app.cache.PepperRepository;
import app.core.TenantSettingsRepository;
import app.localization.Localization;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformModule {

    public final Localization providePlatformManager(PepperRepository sdkHelper,
                                                               Context context,
                                                               TenantSettingsRepository configDataManager) {
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        Localization platformManager = Localization.INSTANCE;
        platformManager.init(context, sdkHelper, configDataManager);
        return platformManager;
    }
}
