/*
 * Holds the location, order scenario, date and zone id that describe one pre-order. All four are
 * set once in the constructor and exposed both as public final fields and through getters.
 */
package com.elnono.tenants.tenantname.features.preorder_oc2.model;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderScenario;

import java.util.Date;

public final class PreOrderContext {

    public final Location location;
    public final OrderScenario scenario;
    public final Date date;
    public final String zoneId;


    /**
     * No null checks are made, so any argument may be stored as null.
     */
    public PreOrderContext(Location location, OrderScenario scenario, Date date, String zoneId) {

        this.location = location;
        this.scenario = scenario;
        this.date = date;
        this.zoneId = zoneId;

    }

    public final Location getLocation() {
        return this.location;
    }

    public final OrderScenario getScenario() {
        return this.scenario;
    }

    public final Date getDate() {
        return this.date;
    }

    public final String getZoneId() {
        return this.zoneId;
    }
}
