/*
 * Singleton view action that calls finishWithResult; the presenter passes it to withView after a
 * login succeeds and the session is stored.
 */
package app.onboarding.facebook;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

class FinishWithResultAction extends Lambda<Unit> implements Function1<OnboardingView, Unit> {
    static final FinishWithResultAction instance = new FinishWithResultAction();

    private FinishWithResultAction() {
        super(1);
    }

    @Override public Unit invoke(OnboardingView onboardingView) {
        onboardingView.finishWithResult();
        return Unit.INSTANCE;
    }
}
