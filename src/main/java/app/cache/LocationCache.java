/*
 * Keeps the latest GPS and network fixes in two BehaviorSubjects and prefers the GPS fix when one
 * exists. The choice is made either as a snapshot through getBestLocation or as a stream through
 * observeLocation.
 */
package app.cache;

import android.location.Location;

import app.judo.util.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class LocationCache {

    /**
     * Seeded with an empty Optional so that getValue already has a value and combineLatest can
     * emit before any fix arrives.
     */
    public final BehaviorSubject<Optional<Location>> gpsLocation = BehaviorSubject.createDefault(Optional.empty());
    public final BehaviorSubject<Optional<Location>> networkLocation = BehaviorSubject.createDefault(Optional.empty());

    public double getLatitude2() {
        // Returns 0 when neither source has a fix, which looks the same as a real 0 coordinate.
        return getBestLocation() == null ? 0 : getBestLocation().getLatitude();
    }

    public double getLongitude2() {
        return getBestLocation() == null ? 0 : getBestLocation().getLongitude();
    }

    // Prefers the GPS fix and falls back to the network one.
    public Location getBestLocation() {
        final Optional<Location> gps = gpsLocation.getValue();

        if (gps != null && gps.isPresent()) {
            return gps.getValue();
        } else {
            final Optional<Location> network = networkLocation.getValue();
            return (network != null && network.isPresent()) ? network.getValue() : null;
        }
    }

    public Observable<Optional<Location>> observeLocation() {
        // Emits whenever either subject emits, even when the chosen value has not changed.
        return Observable.combineLatest(gpsLocation, networkLocation, ( gps,  network) -> {
            if (gps.isPresent()) {
                return gps;
            } else {
                return network;
            }
        });
    }

    public void clear() {
        // Only the GPS fix is reset. A stored network fix remains, so getBestLocation then returns
        // it.
        gpsLocation.onNext(Optional.empty());
    }

    public void updateNetworkLocation(Location location) {
        networkLocation.onNext(Optional.of(location));
    }

    public void updateGpsLocation(Location location) {
        gpsLocation.onNext(Optional.of(location));
    }

}
