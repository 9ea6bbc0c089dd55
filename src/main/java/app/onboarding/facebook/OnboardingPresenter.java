/*
 * Contract for the onboarding presenter: it reacts to Facebook or email requests and signs in from
 * a Facebook token with the two consent flags.
 */
package app.onboarding.facebook;

import app.ui.base.BasePresenter;

import com.facebook.AccessToken;

public abstract class OnboardingPresenter extends BasePresenter<OnboardingView> {

    public abstract void onFacebookRequested();

    public abstract void onEmailRequested();

    public abstract void loginWithAccessToken(AccessToken accessToken,
                                              boolean useData,
                                              boolean receiveMarketing);
}
