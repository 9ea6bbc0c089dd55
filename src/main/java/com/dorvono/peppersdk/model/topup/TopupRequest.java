package com.dorvono.peppersdk.model.topup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Tops the balance up by the amount, paid with the payment nonce.
 */
public class TopupRequest implements Serializable {

    @Expose
    @SerializedName("amount")
    private int amount;

    @Expose
    @SerializedName("nonce")
    private String nonce;

    public TopupRequest(int amount, String nonce) {
        this.amount = amount;
        this.nonce = nonce;
    }
}
