/*
 * Callbacks the user details presenter uses to show messages, a birthdate confirmation and update
 * success.
 */
package f.k.a.a.g.c.userdetails;

import app.ui.base.MvpView;

import java.util.Date;

public interface UserDetailsView extends MvpView {
    void showMessage(String message);
    void showErrorMessage(String message);
    void showBirthdateConfirmation(Date birthdate);
    void showUpdateSuccess();
}
