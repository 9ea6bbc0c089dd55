/*
 * Sets the two dependencies that GdprEnrollmentFragment reads in initViews by writing its public
 * fields directly; each call replaces the earlier value.
 */
package app.gdpr.presentation;

import app.core.GdprAgreementText;
import app.core.TenantSettingsRepository;

public final class GdprEnrollmentFragmentInjector {

    public static void setConfigDataManager(GdprEnrollmentFragment instance, TenantSettingsRepository configDataManager) {
        instance.configDataManager = configDataManager;
    }

    public static void setTermsTextHelper(GdprEnrollmentFragment instance, GdprAgreementText termsTextHelper) {
        instance.termsTextHelper = termsTextHelper;
    }

}
