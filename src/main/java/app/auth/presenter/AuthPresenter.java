/*
 * Declares the login presenter contract bound to AuthView: signing in, reading the saved
 * credential, resending activation and reporting success.
 */
package app.auth.presenter;

import app.ui.base.BasePresenter;

public abstract class AuthPresenter extends BasePresenter<AuthView> {

    public abstract void login(String credential, String password);

    public abstract String getCredential();

    public abstract void resendActivation(String pendingCredential);

    public abstract void notifySuccess();
}
