/*
 * View callbacks for the donation flow: show a donated cause or an error message.
 */
package app.reward.details;

import app.ui.base.MvpView;

import com.dorvono.peppersdk.model.causes.Cause;

public interface DonateView extends MvpView {
    void showCause(Cause cause);
    void showError(String message);
}
