package app.about;

import app.ui.base.MvpView;

public interface DebugMenuView extends MvpView {
    /**
     * shows crash test ui
     */
    void showCrashTest();

    /**
     * shows debug panel
     */
    void showDebugPanel();

    /**
     * resets settings
     */
    void resetSettings();

    /**
     * Environment, cache and log actions are triggered by DebugTapPresenter's matching request
     * handlers.
     */
    void switchEnvironment();

    void clearCache();

    void showLogs();
}
