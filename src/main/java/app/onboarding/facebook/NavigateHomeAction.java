/*
 * Singleton view action passed to withView on email sign-up; it calls navigateHome, which the
 * fragment maps to the history screen.
 */
package app.onboarding.facebook;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

class NavigateHomeAction extends Lambda<Unit> implements Function1<OnboardingView, Unit> {
    static final NavigateHomeAction instance = new NavigateHomeAction();

    private NavigateHomeAction() {
        super(1);
    }

    @Override public Unit invoke(OnboardingView onboardingView) {
        onboardingView.navigateHome();
        return Unit.INSTANCE;
    }
}
