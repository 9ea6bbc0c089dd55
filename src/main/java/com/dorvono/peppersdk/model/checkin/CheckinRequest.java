/*
 * Builds the body for a new check-in from four strings. All four are public and can still change
 * after construction. None are checked, so type and trigger can be the Checkin constants or any
 * other string.
 */
package com.dorvono.peppersdk.model.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckinRequest {
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("trigger")
    public String trigger;
    @Expose
    @SerializedName("userId")
    public String userId;
    @Expose
    @SerializedName("locationId")
    public String locationId;

    public CheckinRequest(String type, String trigger, String userId, String locationId ) {
        this.type = type;
        this.trigger = trigger;
        this.userId = userId;
        this.locationId = locationId;
    }
}
