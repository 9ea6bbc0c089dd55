/*
 * Display operations the onboarding presenter drives, implemented by the onboarding fragment.
 */
package app.onboarding.facebook;

import app.ui.base.MvpView;

public interface OnboardingView extends MvpView {

    void showError(String message);

    void showFacebookError();

    void navigateHome();

    void finishWithResult();

    void showGdprDialog();
}
