/*
 * Wraps the client token string of the response; getClientToken returns null when the key is
 * absent.
 */
package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A payment gateway client token (Braintree).
 */
public class ClientToken implements Serializable {

    @Expose
    @SerializedName("clientToken")
    private String clientToken;

    public String getClientToken() {
        return clientToken;
    }
}
