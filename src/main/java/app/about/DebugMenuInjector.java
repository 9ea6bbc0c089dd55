/*
 * Static setters that each write one field of an AboutFragment: one takes a
 * TenantSettingsRepository and the other a LegalDocumentLoader.
 */
package app.about;

import app.core.LegalDocumentLoader;
import app.core.TenantSettingsRepository;

public final class DebugMenuInjector {
    public static void injectLogger(AboutFragment fragment, TenantSettingsRepository configDataManager) {
        fragment.configDataManager = configDataManager;
    }

    public static void injectErrorHandler(AboutFragment fragment, LegalDocumentLoader markdownManager) {
        fragment.markdownManager = markdownManager;
    }
}
