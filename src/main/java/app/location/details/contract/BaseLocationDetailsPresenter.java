package app.location.details.contract;

import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.BasePresenter;

import io.reactivex.Observable;

/**
 * What the location details screen asks of its presenter: load a location, stream it, and act on
 * it (favourite, share, call, e-mail, directions, taxis and social links).
 */
public abstract class BaseLocationDetailsPresenter extends BasePresenter<LocationDetailsView> {
    public abstract void loadLocation(String venueId);

    public abstract Observable<Location> observeLocation();

    public abstract boolean isFavourite();

    public abstract void toggleFavourite();

    public abstract String getOpeningHoursText();

    public abstract void openMaps();

    public abstract void openCitymapper();

    public abstract void openHailo();

    public abstract void openUber();

    public abstract void openFacebook();

    public abstract void openTwitter();

    public abstract void openFoursquare();

    public abstract void openInstagram();

    public abstract void dialPhone();

    public abstract void sendEmail();

    public abstract void shareLocation();
}
