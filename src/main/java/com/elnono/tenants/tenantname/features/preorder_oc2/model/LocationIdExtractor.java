/*
 * Maps a location to its id string, for use as a reactive map step over locations.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.locations.Location;

import io.reactivex.functions.Function;

public final class LocationIdExtractor<T, R> implements Function<Location, String> {

    public static final LocationIdExtractor INSTANCE = new LocationIdExtractor();

    @Override
    public final String apply(Location it) {
        return it.get_id();
    }
}
