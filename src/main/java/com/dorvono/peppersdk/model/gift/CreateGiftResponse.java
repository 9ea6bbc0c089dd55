/*
 * Reads only the new gift's id from the "_id" key; Gson skips any other keys in the response.
 */
package com.dorvono.peppersdk.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The gift just made.
 */
public class CreateGiftResponse implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    public String getId() {
        return id;
    }
}
