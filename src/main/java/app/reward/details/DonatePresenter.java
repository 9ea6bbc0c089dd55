/*
 * Abstract contract for the donation flow presenter. The view reads the award, the donate-enabled
 * flag and the current screen as Subjects, which also accept pushed values. The click handlers,
 * the back handler and donate(cause) drive the flow.
 */
package app.reward.details;

import app.ui.base.BasePresenter;

import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.causes.Cause;

import io.reactivex.subjects.Subject;

public abstract class DonatePresenter extends BasePresenter<DonateView> {
    public abstract Subject<Award> getAwardSubject();
    public abstract Subject<Boolean> observeDonateEnabled();
    public abstract Subject<DonateScreen> observeScreenMode();

    public abstract Cause getCause();

    public abstract void onDonateClicked();
    public abstract void onConfirmClicked();
    public abstract void donate(Cause cause);
    public abstract void onBackPressed();
    public abstract void onTermsClicked();

    public abstract void setAward(Award award);
}
