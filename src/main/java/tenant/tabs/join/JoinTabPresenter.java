/*
 * Join-screen presenter contract: submit a pin and check whether it is valid.
 */
package tenant.tabs.join;

import app.ui.base.BasePresenter;

public abstract class JoinTabPresenter extends BasePresenter {
    public abstract void submitPin(String str);

    public abstract boolean isPinValid(String str);
}
