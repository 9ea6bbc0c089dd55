/*
 * Callbacks a referral presenter uses to show a code or an error message, or to close the screen.
 */
package f.k.a.a.g.c.referral;

import app.ui.base.MvpView;

public interface ReferralView extends MvpView {
    void showReferralCode(int referralExpiryTime);
    void closeScreen();
    void showError(String errorMessage);
}
