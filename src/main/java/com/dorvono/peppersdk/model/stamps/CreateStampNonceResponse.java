package com.dorvono.peppersdk.model.stamps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A one-time nonce and the public key that stamp touch points are encrypted with.
 */
public class CreateStampNonceResponse implements Serializable {

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("nonce")
    private String nonce;

    public String getKey() {
        return key;
    }

    public String getNonce() {
        return nonce;
    }
}
