/*
 * Member-injection helpers. Each one assigns the passed dependency directly to one field of the
 * given SignUpFragment, with no checks.
 */
package app.signup2;

import app.core.GdprAgreementText;
import app.core.TenantSettingsRepository;

public final class SignUpInjector {

    public static void injectPreferences(SignUpFragment instance, TenantSettingsRepository preferences) {
        instance.configDataManager = preferences;
    }

    public static void injectAnalytics(SignUpFragment instance, GdprAgreementText analytics) {
        instance.termsTextHelper = analytics;
    }

}
