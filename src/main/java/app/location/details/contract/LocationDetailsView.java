package app.location.details.contract;

import app.base.BaseView;

public interface LocationDetailsView extends BaseView {
    void showError(String message);

    /**
     * Receives the favourite state applied by the presenter's applyCheckinState.
     */
    void setCheckedIn(boolean checkedIn);
}
