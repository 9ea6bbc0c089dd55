/*
 * Pairs a location with an order scenario into one value, for use as a reactive combining
 * function.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderScenario;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class LocationScenarioPairer<T1, T2, R> implements BiFunction<Location, OrderScenario, Pair<? extends Location, ? extends OrderScenario>> {

    public static final LocationScenarioPairer INSTANCE = new LocationScenarioPairer();

    /**
     * The location always becomes the first element of the pair and the scenario the second.
     */
    @Override
    public final Pair<Location, OrderScenario> apply(Location l, OrderScenario j) {
        return TuplesKt.to(l, j);
    }
}
