/*
 * Field-injection helper that assigns the credential validator to a fragment. It must run before
 * initViews, which reads that field.
 */
package app.login.reset;

import app.util.CredentialValidator;

public final class ResetFragmentInjector {
    public static void injectCredentialUtils(final ResetFragment fragment, CredentialValidator credentialUtils) {
        fragment.credentialUtils = credentialUtils;
    }
}
