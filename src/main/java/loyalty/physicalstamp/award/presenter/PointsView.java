package loyalty.physicalstamp.award.presenter;

import app.ui.base.BaseView;

/**
 * setModeEnabled toggles one mode per call; onPointsUpdated carries no data.
 */
public interface PointsView extends BaseView {
    void setModeEnabled(PointsMode mode, boolean isEnabled);
    void onPointsUpdated();
}
