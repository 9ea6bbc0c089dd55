package loyalty.physicalstamp.award.presenter;

import android.graphics.PointF;

import app.ui.base.BasePresenter;

import com.dorvono.peppersdk.model.awards.Award;

import io.reactivex.q_2;

import java.util.List;

/**
 * Contract for the points screen. The observe methods and getters expose state streams, and the
 * remaining methods take input from the view.
 */
public abstract class PointsPresenter extends BasePresenter<PointsView> {
    public abstract q_2<Boolean> observeEarnEnabled();
    public abstract q_2<Boolean> observeBurnEnabled();
    public abstract q_2<Boolean> observeHelpEnabled();
    public abstract q_2<Boolean> observeLoading();
    public abstract q_2<PointsMode> getMode();
    public abstract q_2<Award> getAward();
    public abstract void selectPoints(int selectedIndex);
    public abstract void setPoints(List<? extends PointF> points);
    public abstract void setAward(Award award);
    public abstract void onEarnClicked();
    public abstract void onBurnClicked();
}
