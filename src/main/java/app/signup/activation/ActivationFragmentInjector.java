package app.signup.activation;

import app.util.CredentialValidator;

public final class ActivationFragmentInjector {
  /**
   * Field injection setter; must run before onBindViews reads credentialUtils.
   */
  public static void injectCredentialUtils(ActivationFragment fragment, CredentialValidator credentialUtils) {
    fragment.credentialUtils = credentialUtils;
  }
}
