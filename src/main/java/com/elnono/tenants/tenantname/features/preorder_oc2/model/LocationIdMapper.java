/*
 * Maps a location to its id string, for use as a reactive map step over locations.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.locations.Location;

import io.reactivex.functions.Function;

public final class LocationIdMapper<T, R> implements Function<Location, String> {

    public static final LocationIdMapper INSTANCE = new LocationIdMapper();

    @Override
    public final String apply(Location l) {
        return l.get_id();
    }
}
