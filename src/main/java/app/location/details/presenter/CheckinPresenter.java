package app.location.details.presenter;

import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.LocationSummary;

import app.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Presenter contract for the checkin screen.
 */
public abstract class CheckinPresenter extends BasePresenter<CheckinView> {

    /**
     * Passed to requestCheckin to receive the result for that location.
     */
    public interface CheckinCallback {
        void onCheckinSuccess(Checkin checkin);

        void onCheckinError(String message);
    }

    public abstract void checkIn();

    public abstract void checkOut();

    public abstract void cancelCheckin();

    public abstract void refresh();

    public abstract void onResume();

    public abstract void onPause();

    public abstract Single<Boolean> isCheckedIn();

    public abstract void onDestroy2();

    /**
     * Takes both the id and the name of the location.
     */
    public abstract void setSelectedLocation(String locationId, String locationName);

    /**
     * The callback is supplied for each request, not stored on the presenter.
     */
    public abstract void requestCheckin(String locationId, CheckinPresenter.CheckinCallback callback);

    public abstract void startOfflineCheckin();

    public abstract LocationSummary getLocationSummary();

    public abstract Observable<List<LocationSummary>> getLocationSummaries();

    public abstract void onAttach();
}
