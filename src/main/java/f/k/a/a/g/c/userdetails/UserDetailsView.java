package f.k.a.a.g.c.userdetails;

import app.tenant.mobile.core.base.BaseView;

import java.util.Date;

public interface UserDetailsView extends BaseView {
    void showMessage(String message);
    void showErrorMessage(String message);
    /**
     * Shows a dialog whose confirming button calls onBirthdateConfirmed.
     */
    void showBirthdateConfirmation(Date birthdate);
    void showUpdateSuccess();
}
