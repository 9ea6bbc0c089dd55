/*
 * Assigns the fragment's two dependency fields from outside: the repository used for order timing
 * text and the launcher used to open maps.
 */
package app.order.active;

import app.core.TenantSettingsRepository;
import app.util.ExternalAppLauncher;

public final class ActiveOrderFragmentSetters {

    public static void setConfigDataManager(ActiveOrderFragment2 $this, TenantSettingsRepository configDataManager) {
        $this.configDataManager = configDataManager;
    }

    public static void setExternalLinksUtils(ActiveOrderFragment2 $this, ExternalAppLauncher externalLinksUtils) {
        $this.externalLinksUtils = externalLinksUtils;
    }

}
