/*
 * Carries the location and user ids for opening a tab, set in the constructor and only written out
 * by Gson.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Opens a tab for the user at a location.
 */
public class OpenTabRequest implements Serializable {

    @Expose
    @SerializedName("locationId")
    private String locationId;

    @Expose
    @SerializedName("userId")
    private String userId;

    public OpenTabRequest(String locationId, String userId) {
        this.locationId = locationId;
        this.userId = userId;
    }
}
