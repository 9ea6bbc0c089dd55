/*
 * Callbacks through which the GDPR presenter reports whether saving consent succeeded or failed.
 */
package app.gdpr.presentation;

import app.ui.base.MvpView;

public interface GdprEnrollmentView extends MvpView {

    void showSuccess();

    void showError(String message);

}
