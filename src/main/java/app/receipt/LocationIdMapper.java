/*
 * Maps an action to its location id wrapped in an Optional, so the presenter's location stream can
 * branch on presence instead of null.
 */
package app.receipt;

import com.dorvono.peppersdk.model.events.Action;

import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;

import io.reactivex.functions.Function;

public final class LocationIdMapper<T, R> implements Function<Action, Optional<String>> {
    public static final LocationIdMapper<?, ?> instance = new LocationIdMapper<>();

    @Override
    public final Optional<String> apply(Action it) {
        return AppExtensionsKt.wrapValue(it.getLocationId());
    }
}
