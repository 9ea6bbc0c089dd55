/*
 * Declares the presenter operations for the checkin screen and binds them to a CheckinView through
 * BasePresenter. Every method is abstract, so concrete presenters decide how checkin, refresh,
 * top-ups and the review timer behave.
 */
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
     * Passed to requestCheckin to receive one of two results: the resulting Checkin or an error
     * message.
     */
    public interface CheckinCallback {
        void onCheckinSuccess(Checkin checkin);

        void onCheckinError(String message);
    }

    public abstract void cancelReviewTimer();

    public abstract void checkOut();

    public abstract void startReviewTimer();

    public abstract void refresh();

    public abstract void onFirstTopUp();

    public abstract void onSecondTopUp();

    /**
     * Returns a Single, so a subscriber gets exactly one Boolean or an error.
     */
    public abstract Single<Boolean> loadAll();

    public abstract void reload();

    /**
     * Saves the Secret DJ screen name and password hash on the user.
     */
    public abstract void saveSecretDjCredentials(String screenName, String passwordHash);

    public abstract void requestCheckin(String locationId, CheckinPresenter.CheckinCallback callback);

    public abstract void initializeSecretDj();

    public abstract LocationSummary getLocationSummary();

    public abstract Observable<List<LocationSummary>> getLocationSummaries();

    public abstract void onAttach();
}
