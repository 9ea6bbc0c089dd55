/*
 * View callbacks: enable or disable one points mode, and react to updated points.
 */
package loyalty.physicalstamp.award.presenter;

import app.ui.base.MvpView;

public interface PointsView extends MvpView {
    void setModeEnabled(PointsMode mode, boolean isEnabled);
    void onPointsUpdated();
}
