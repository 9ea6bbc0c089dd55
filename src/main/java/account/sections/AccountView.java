package account.sections;

import app.ui.base.MvpView;

/**
 * Screen actions driven by the account presenter; AccountFragment implements the navigation and
 * dialogs.
 */
public interface AccountView extends MvpView {
    void showEditProfile();

    void showLogoutDialog();

    void showAuthRequired();

    void showChangePhotoDialog();

    void showLogoutErrorDialog();

    /**
     * Tells to activity that user should be refreshed
     */
    void refreshAccount();

    void showAccountContent();
}
