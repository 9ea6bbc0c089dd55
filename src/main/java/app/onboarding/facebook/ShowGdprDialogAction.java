/*
 * Singleton view action that the presenter passes to withView when Facebook is requested, so the
 * consent dialog appears before the Facebook login starts.
 */
package app.onboarding.facebook;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

class ShowGdprDialogAction extends Lambda<Unit> implements Function1<OnboardingView, Unit> {
    static final ShowGdprDialogAction instance = new ShowGdprDialogAction();

    private ShowGdprDialogAction() {
        super(1);
    }

    @Override public Unit invoke(OnboardingView onboardingView) {
        onboardingView.showGdprDialog();
        return Unit.INSTANCE;
    }
}
