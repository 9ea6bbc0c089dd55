/*
 * Request body for changing an order's open state, delivery location or split count; each
 * constructor leaves the fields it does not take as null.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateOrderRequest {

    @Expose
    @SerializedName("isOpen")
    private final Boolean open;

    @Expose
    @SerializedName("deliveryLocation")
    private final String deliveryLocation;

    /**
     * Sent under the JSON key splitNumber; with Gson's default settings, a null here, like the
     * other null fields, is left out of the body.
     */
    @Expose
    @SerializedName("splitNumber")
    private final Integer splitCovers;

    public UpdateOrderRequest(Boolean open) {
        this(open, null, null);
    }

    public UpdateOrderRequest(Integer splitCovers) {
        this(null, null, splitCovers);
    }

    public UpdateOrderRequest(Boolean open, String deliveryLocation, Integer splitCovers) {
        this.open = open;
        this.deliveryLocation = deliveryLocation;
        this.splitCovers = splitCovers;
    }
}
