/*
 * Wraps a fetched location in an Optional so the lookup branch has the same type as the empty
 * branch in the presenter's location stream.
 */
package app.receipt;

import com.dorvono.peppersdk.model.locations.Location;

import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;

import io.reactivex.functions.Function;

public final class LocationOptionalMapper<T, R> implements Function<Location, Optional<Location>> {
    public static final LocationOptionalMapper<?, ?> instance = new LocationOptionalMapper<>();

    @Override
    public final Optional<Location> apply(Location it) {
        return AppExtensionsKt.wrapValue(it);
    }
}
