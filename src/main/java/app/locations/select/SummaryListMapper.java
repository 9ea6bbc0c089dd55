/*
 * Turns a location summary response into the list LocationPresenter shows, using the result of
 * CheckinManager.nearestLocations for the response's locations with the argument 3. Selection and
 * rows then work on that list only.
 */
package app.locations.select;

import com.elnono.tenants.tenantname.managers.CheckinManager;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryListMapper<T, R> implements Function<LocationsSummaryResponse, List<LocationSummary>> {
    public static final SummaryListMapper INSTANCE = new SummaryListMapper();

    @Override
    public final List<LocationSummary> apply(LocationsSummaryResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return CheckinManager.nearestLocations(it.getLocations(), 3);
    }
}
