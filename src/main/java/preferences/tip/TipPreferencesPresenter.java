/*
 * Declares the presenter contract the tip preferences fragment calls: a tipping flag, observable
 * streams for default tip and marketing opt-in, and handlers for user actions and view readiness.
 */
package preferences.tip;

import com.dorvono.peppersdk.model.users.Tip;

import app.ui.base.BasePresenter;

import io.reactivex.Observable;

public abstract class TipPreferencesPresenter extends BasePresenter<TipPreferencesView> {
    abstract public boolean isDefaultTipEnabled();
    public abstract Observable<Boolean> getMarketingOptInStream();
    public abstract Observable<Tip> getDefaultTipStream();
    public abstract void updateDefaultTip(Tip updatedTip);
    public abstract void confirmDefaultTip(Tip updatedTip);
    public abstract void onTipAmountClicked();
    public abstract void toggleMarketingOptIn();
    public abstract void onViewReady();
}
