/*
 * Pairs the device location with the item type for the location request, unwrapping the Optional
 * so an absent location becomes a null first element; LocationPresenter uses it as the combiner of
 * its combineLatest.
 */
package app.locations.select;

import android.location.Location;

import com.dorvono.peppersdk.model.view.ItemType;

import app.judo.util.Optional;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocationTypePairer<T1, T2, R> implements BiFunction<Optional<Location>, ItemType, Pair<? extends Location, ? extends ItemType>> {
    public static final LocationTypePairer INSTANCE = new LocationTypePairer();

    @Override
    public final Pair<Location, ItemType> apply(Optional<Location> t1, ItemType t2) {
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        return TuplesKt.to(t1.getValue(), t2);
    }
}
