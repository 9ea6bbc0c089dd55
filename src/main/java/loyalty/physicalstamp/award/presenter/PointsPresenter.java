/*
 * Abstract presenter contract for a points screen. Callers observe whether the earn, burn and help
 * modes are enabled, a loading flag, and the current mode and award. They feed in the award, the
 * touch points, a selected index and the earn or burn clicks.
 */
package loyalty.physicalstamp.award.presenter;

import android.graphics.PointF;

import app.ui.base.BasePresenter;

import com.dorvono.peppersdk.model.awards.Award;

import io.reactivex.Observable;

import java.util.List;

public abstract class PointsPresenter extends BasePresenter<PointsView> {
    public abstract Observable<Boolean> observeEarnEnabled();
    public abstract Observable<Boolean> observeBurnEnabled();
    public abstract Observable<Boolean> observeHelpEnabled();
    public abstract Observable<Boolean> observeLoading();
    public abstract Observable<PointsMode> getMode();
    public abstract Observable<Award> getAward();
    public abstract void selectPoints(int selectedIndex);
    public abstract void setPoints(List<? extends PointF> points);
    public abstract void setAward(Award award);
    public abstract void onEarnClicked();
    public abstract void onBurnClicked();
}
