package com.dorvono.peppersdk.model.order;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

import java.util.List;

public class OrderCalculationResponse {

    @a_2
    @c_2("items")
    private final List<OrderV4Item> items;

    @a_2
    @c_2("total")
    private final OrderTotals totals;

    @a_2
    @c_2("scenario")
    private final String scenario;

    public OrderCalculationResponse(List<OrderV4Item> items, String scenario, OrderTotals totals) {
        this.items = items;
        this.scenario = scenario;
        this.totals = totals;
    }

    public List<OrderV4Item> getItems() {
        return items;
    }

    /**
     * Scenario is held as the raw string and converted through OrderScenario.fromName on every
     * call, so nothing is converted when the response is built.
     */
    public OrderScenario getScenario() {
        return OrderScenario.fromName(scenario);
    }

    public OrderTotals getTotals() {
        return totals;
    }
}
