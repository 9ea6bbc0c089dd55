/*
 * Holds a failure so that, when applied to the onboarding view, the failure's message is shown as
 * an error.
 */
package app.onboarding.facebook;

import app.net.function.Consumer2;

class ErrorMessageAction implements Consumer2<OnboardingView> {
    private final Throwable error;

    ErrorMessageAction(Throwable error) {
        this.error = error;
    }

    @Override public void accept(OnboardingView onboardingView) {
        onboardingView.showError(error.getMessage());
    }
}
