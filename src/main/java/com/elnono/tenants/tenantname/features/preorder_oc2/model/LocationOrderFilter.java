/*
 * Narrows a list of orders to those whose location id equals the id of the location captured at
 * construction. It builds a new list and leaves the input untouched.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderV4;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Keeps only the orders placed at the given location. */
public final class LocationOrderFilter<T, R> implements Function<List<OrderV4>, List<? extends OrderV4>> {

    public final Location location;

    public LocationOrderFilter(Location location) {
        this.location = location;
    }

    /**
     * Input order is preserved, and an empty input yields an empty list.
     */
    @Override
    public final List<OrderV4> apply(List<OrderV4> it) {

        ArrayList list;
        list = new ArrayList();
        Iterator<OrderV4> iterator = it.iterator();
        while(iterator.hasNext()) {
            OrderV4 order = iterator.next();
            String locationId = order.getLocationId();
            Location location = this.location;
            // Intrinsics.areEqual is null-safe, so an order with no location id is kept only if
            // the location's id is also null.
            if(Intrinsics.areEqual(locationId, location.get_id())) {
                list.add(order);
            }
        }

        return list;
    }
}
