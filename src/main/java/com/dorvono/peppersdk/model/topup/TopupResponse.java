/*
 * Only the server id of the top-up is read, mapped from the JSON key _id; Gson skips any other
 * keys in the response.
 */
package com.dorvono.peppersdk.model.topup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The top-up just made.
 */
public class TopupResponse implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    public String getId() {
        return id;
    }
}
