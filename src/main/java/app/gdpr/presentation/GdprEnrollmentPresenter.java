/*
 * Declares the one action a GDPR screen presenter must offer: saving both consent choices.
 */
package app.gdpr.presentation;

import app.ui.base.BasePresenter;

public abstract class GdprEnrollmentPresenter extends BasePresenter<GdprEnrollmentView> {

    public abstract void updateUserDetails(boolean dataSharing, boolean marketingUpdates);

}
