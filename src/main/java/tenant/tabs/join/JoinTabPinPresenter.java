/*
 * Join-screen presenter with no logic of its own: submitting a pin calls the parent presenter's
 * joinTab, and pin validity is whatever the parent's isPinValid returns. Pin rules and join errors
 * therefore live in the parent.
 */
package tenant.tabs.join;

import app.tabs.start.OpenOrJoinTabPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class JoinTabPinPresenter extends JoinTabPresenter {
    public final OpenOrJoinTabPresenter parentPresenter;

    public JoinTabPinPresenter(OpenOrJoinTabPresenter openOrJoinTabPresenter) {
        Intrinsics.checkNotNullParameter(openOrJoinTabPresenter, "parentPresenter");
        this.parentPresenter = openOrJoinTabPresenter;
    }

    @Override
    public void submitPin(String str) {
        Intrinsics.checkNotNullParameter(str, "pin");
        this.parentPresenter.joinTab(str);
    }

    @Override
    public boolean isPinValid(String str) {
        Intrinsics.checkNotNullParameter(str, "pin");
        return this.parentPresenter.isPinValid(str);
    }
}
