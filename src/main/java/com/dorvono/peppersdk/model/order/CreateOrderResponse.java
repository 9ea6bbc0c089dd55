/*
 * Holds only the id Gson reads from the _id key of a created order's response.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The pre-order just created.
 */
public class CreateOrderResponse implements Serializable {

    @Expose
    @SerializedName("_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
