package com.dorvono.peppersdk.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Asks for the receipt of an order to be sent again to the given email.
 */
public class ResendReceiptRequest implements Serializable {

    @Expose
    @SerializedName("orderId")
    private String orderId;

    @Expose
    @SerializedName("email")
    private String email;

    public ResendReceiptRequest(String orderId, String email) {
        this.orderId = orderId;
        this.email = email;
    }
}
