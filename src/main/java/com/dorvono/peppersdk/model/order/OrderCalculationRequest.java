/*
 * Carries a scenario, items and adjustments to be priced, plus timeSlotDiff and zone, fixed at
 * construction and written out by Gson.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A basket to be priced without placing it.
 */
public class OrderCalculationRequest implements Serializable {

    @Expose
    @SerializedName("scenario")
    private OrderScenario scenario;

    @Expose
    @SerializedName("items")
    private List<OrderV4Item> items;

    @Expose
    @SerializedName("adjustments")
    private List<OrderV4Adjustment> adjustments;

    /**
     * Boxed Long and String, so either can be null; under Gson's default settings a null field is
     * left out of the body.
     */
    @Expose
    @SerializedName("timeSlotDiff")
    private Long timeSlotDiff;

    @Expose
    @SerializedName("zone")
    private String zone;

    public OrderCalculationRequest(OrderScenario scenario, List<OrderV4Item> items, List<OrderV4Adjustment> adjustments, Long timeSlotDiff, String zone) {
        this.scenario = scenario;
        this.items = items;
        this.adjustments = adjustments;
        this.timeSlotDiff = timeSlotDiff;
        this.zone = zone;
    }
}
