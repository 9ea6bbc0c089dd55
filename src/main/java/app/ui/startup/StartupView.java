/*
 * Screen actions the startup presenter triggers: navigation, errors and update dialogs.
 */
package app.ui.startup;

import app.ui.base.MvpView;

public interface StartupView extends MvpView {
    void navigateToHome();

    void showError(boolean retryable, String message);

    void showUpdateDialog(boolean canSkip);

    void navigateToLogin();
}
