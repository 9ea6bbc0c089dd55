/*
 * Contract the activation fragment calls: restore the pending credential first, then submit codes.
 */
package app.signup.activation;

import app.ui.base.BasePresenter;

public abstract class ActivationPresenterBase extends BasePresenter<ActivationView> {
  public abstract void submitActivationCode(String activationCode);

  public abstract void restorePendingCredential(String pendingCredential);
}
