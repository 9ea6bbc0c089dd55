package com.dorvono.peppersdk.model.order;


/**
 * How an order is placed: ordered ahead, to a table, on a tab or at a table. Its API name is what the server uses.
 */
public enum OrderScenario {
    PREORDER("PREORDER"),
    ORDER_TO_TABLE("ORDER_TO_TABLE"),
    TAB("TAB"),
    TABLE("TABLE");

    private final String apiName;

    OrderScenario(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    /** The scenario with the given API name, ignoring case; null for an unknown or null name. */
    public static OrderScenario fromName(String name) {
        for (OrderScenario scenario : values()) {
            if (scenario.apiName.equalsIgnoreCase(name)) return scenario;
        }
        return null;
    }
}
