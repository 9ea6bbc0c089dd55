/*
 * REST error that also carries the order returned under the JSON key "data", so a failed claim can
 * report the order it concerned.
 */
package com.dorvono.peppersdk.model.error;

import com.dorvono.peppersdk.model.order.OrderV4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaimError extends RestError {

    @SerializedName("data")
    @Expose
    private final OrderV4 order;

    /**
     * Fallback with status -1, a generic message and no order, so getOrder returns null.
     */
    public ClaimError() {
        super(-1, "Unknown error");
        order = null;
    }

    public OrderV4 getOrder() {
        return order;
    }

    public ClaimError(int httpStatusCode, String errorMessage, OrderV4 order) {
        super(httpStatusCode, errorMessage);
        this.order = order;
    }

    public ClaimError(int httpStatusCode, String errorMessage, String errorCode, OrderV4 order) {
        super(httpStatusCode, errorMessage, errorCode);
        this.order = order;
    }
}
