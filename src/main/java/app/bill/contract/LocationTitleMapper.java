/*
 * Maps a location to its title; BillPresenter2 uses it to build the stream that observeError
 * returns.
 */
package app.bill.contract;

import com.dorvono.peppersdk.model.locations.Location;

import io.reactivex.functions.Function;

public final class LocationTitleMapper<T, R> implements Function<Location, String> {
    public static final LocationTitleMapper INSTANCE = new LocationTitleMapper();

    @Override
    public final String apply(Location location) {
        return location.getTitle();
    }
}
