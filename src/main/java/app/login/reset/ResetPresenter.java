/*
 * Abstract presenter for the reset screen that declares the two requests the fragment forwards
 * user actions to.
 */
package app.login.reset;

import app.ui.base.BasePresenter;

public abstract class ResetPresenter extends BasePresenter<ResetView> {

    public abstract void requestPasswordReset(String credential);

    public abstract void resendActivationCode(String credential);
}
