/*
 * Holds the inputs of a checkout pricing call, set once through the constructor and written out by
 * Gson.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Asks for an order priced for checkout with the given adjustments, tip and items.
 */
public class GetOrderCheckoutInfo implements Serializable {

    @Expose
    @SerializedName("adjustments")
    private List<OrderV4Adjustment> adjustments;

    /**
     * Boxed, so a null tip is omitted from the JSON under Gson's defaults rather than sent as 0.
     */
    @Expose
    @SerializedName("tip")
    private Integer tip;

    @Expose
    @SerializedName("itemIds")
    private List<Long> itemIds;

    public GetOrderCheckoutInfo(List<OrderV4Adjustment> adjustments, Integer tip, List<Long> itemIds) {
        this.adjustments = adjustments;
        this.tip = tip;
        this.itemIds = itemIds;
    }
}
