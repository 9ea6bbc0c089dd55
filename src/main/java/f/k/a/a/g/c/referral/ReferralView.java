package f.k.a.a.g.c.referral;

import app.tenant.mobile.core.base.BaseView;

/**
 * These are the callbacks the referral presenter uses for a created code, a failed request or a
 * cancelled dialog.
 */
public interface ReferralView extends BaseView {
    void showReferralCode(int referralExpiryTime);
    void closeScreen();
    void showError(String errorMessage);
}
