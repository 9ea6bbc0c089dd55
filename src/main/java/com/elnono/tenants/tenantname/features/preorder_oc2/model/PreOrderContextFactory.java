/*
 * Builds a pre-order context from a location, a scenario, an optional chosen time and an optional
 * zone id, for use as a four-way reactive combining function.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderScenario;

import app.judo.util.Optional;

import io.reactivex.functions.Function4;

import java.util.Calendar;
import java.util.Date;

public final class PreOrderContextFactory<T1, T2, T3, T4, R> implements Function4<Location, OrderScenario, Optional<Calendar>, Optional<String>, PreOrderContext> {

    public static final PreOrderContextFactory INSTANCE = new PreOrderContextFactory();

    @Override
    public final PreOrderContext apply(Location location, OrderScenario scenario, Optional<Calendar> time, Optional<String> zoneId) {
        
        Date date;
        String zone;
        Calendar calendar;
        // The chosen time's milliseconds are copied into a new Date, so later changes to the
        // Calendar do not alter the context.
        calendar = time.getValue();
        // Without a chosen time, the current time is used
        date = calendar != null? new Date(calendar.getTimeInMillis()) : new Date();
        // The zone id is passed through as is, so an empty Optional leaves a null zone in the
        // context.
        zone = zoneId.getValue();
        return new PreOrderContext(location, scenario, date, zone);
    }
}
