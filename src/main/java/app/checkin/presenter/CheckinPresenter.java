package app.checkin.presenter;

import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.BasePresenter;

/**
 * Presenter contract over CheckinView; CheckinPresenterImpl implements it.
 */
public abstract class CheckinPresenter extends BasePresenter<CheckinView> {

    public abstract boolean isWithinRange(Location location);

    public abstract void checkIn(Location location);

    public abstract void openAvatars();

    public abstract void setLocationTracking(boolean enabled);

    public abstract void navigateBack();

    public abstract void navigateHome();

    public abstract void submitReferral(String code);

    public abstract void openProfile();

    public abstract void logout();

    public abstract void setLocation(Location location);

    /**
     * CheckinPresenterImpl treats status 0 differently from every other value.
     */
    public abstract void showProgress(int status);

    public abstract void showTableNumber(String table);

    public abstract void resetSession();

    public abstract void navigateToMenu();

    public abstract void loadNearbyLocation();
}
