/*
 * Presenter contract for the referral screen, bound to ReferralView, with generateCode left to
 * subclasses.
 */
package f.k.a.a.g.c.referral;

import app.ui.base.BasePresenter;

public abstract class ReferralPresenter extends BasePresenter<ReferralView> {
    public abstract void generateCode();
}
