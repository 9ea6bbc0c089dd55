/*
 * Field injector that stores the NfcDeepLinkHandler in DeepLinkCatcherActivity's deepLinkManager
 * field.
 */
package app.entry.launch;

import com.elnono.tenants.tenantname.features.deeplinks.DeepLinkCatcherActivity;

public final class DeepLinkInjector {
    public static void injectPresenter(DeepLinkCatcherActivity injectPresenterInstance, NfcDeepLinkHandler presenter) {
        injectPresenterInstance.deepLinkManager = presenter;
    }
}
