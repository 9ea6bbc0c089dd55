/*
 * Presenter contract for startup: view binding plus a start() entry point.
 */
package app.ui.startup;

import app.ui.base.BasePresenter;

public abstract class StartupPresenter extends BasePresenter<StartupView> {
    public abstract void start();
}
