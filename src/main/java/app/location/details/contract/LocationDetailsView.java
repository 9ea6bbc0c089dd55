/*
 * Callbacks the details presenter makes: an error message and the favourite switch state.
 */
package app.location.details.contract;

import app.ui.base.MvpView;

public interface LocationDetailsView extends MvpView {
    void showError(String message);

    void setCheckedIn(boolean checkedIn);
}
