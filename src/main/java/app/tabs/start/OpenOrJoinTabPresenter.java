/*
 * Presenter contract for the open-or-join screen, also used by the join screen for pin submission
 * and validation.
 */
package app.tabs.start;

import app.ui.base.BasePresenter;

public abstract class OpenOrJoinTabPresenter extends BasePresenter<OpenOrJoinTabView> {
    public abstract void joinTab(String str);

    public abstract boolean isPinValid(String str);

    public abstract void setLocationId(String str);

    public abstract void startJoinTab();

    public abstract void startOpenTab();
}
