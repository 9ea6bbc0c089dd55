/*
 * Packs an OC1 pre-order for Gson to write out, fixed at construction with no getters. Each
 * BasketItem is serialized with its own fields, including its award flag.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A new pre-order (OC1): the basket, its total, the award redemptions and an optional table.
 */
public class CreatePreorderRequest implements Serializable {

    @Expose
    @SerializedName("locationId")
    private String locationId;

    @Expose
    @SerializedName("items")
    private List<BasketItem> items;

    @Expose
    @SerializedName("total")
    private Double total;

    /**
     * A string here, while the OC2 request uses a Long; null leaves it out under Gson's default
     * settings.
     */
    @Expose
    @SerializedName("tableNumber")
    private String tableNumber;

    @Expose
    @SerializedName("redemptions")
    private List<Redemption> redemptions;

    public CreatePreorderRequest(String locationId, List<BasketItem> items, Double total, String tableNumber, List<Redemption> redemptions) {
        this.locationId = locationId;
        this.items = items;
        this.total = total;
        this.tableNumber = tableNumber;
        this.redemptions = redemptions;
    }
}
