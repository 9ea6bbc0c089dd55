/*
 * Holds an order calculation result read by Gson: the priced items, the totals from JSON "total",
 * and the scenario kept as its raw name. The scenario becomes an OrderScenario only when asked
 * for.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCalculationResponse {

    @Expose
    @SerializedName("items")
    private final List<OrderV4Item> items;

    @Expose
    @SerializedName("total")
    private final OrderTotals totals;

    @Expose
    @SerializedName("scenario")
    private final String scenario;

    /**
     * Takes scenario before totals, which differs from the field order.
     */
    public OrderCalculationResponse(List<OrderV4Item> items, String scenario, OrderTotals totals) {
        this.items = items;
        this.scenario = scenario;
        this.totals = totals;
    }

    public List<OrderV4Item> getItems() {
        return items;
    }

    /**
     * Converts the stored name through OrderScenario.fromName on every call; nothing is cached.
     */
    public OrderScenario getScenario() {
        return OrderScenario.fromName(scenario);
    }

    public OrderTotals getTotals() {
        return totals;
    }
}
