/*
 * Models one check-in record read from JSON. Gson fills the exposed string fields, and the getters
 * and setters pass them through with no validation or conversion. The four public constants hold
 * strings callers can compare with getType and getTrigger. Nothing here enforces them, so setType
 * and setTrigger accept any string, and deserialization keeps whatever value arrived.
 */
package com.dorvono.peppersdk.model.checkin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Checkin {

    /**
     * Compare these with equals, since == on strings compares identity, not content.
     */
    public static final String CHECKIN_TYPE_AUTO = "AUTO";
    public static final String CHECKIN_TYPE_MANUAL = "MANUAL";

    public static final String TRIGGER_BEACON = "BEACON";
    public static final String TRIGGER_GEO = "GEO";

    /**
     * The created and updated timestamps stay as raw strings; any parsing is left to callers.
     */
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("locationId")
    private String locationId;
    @Expose
    @SerializedName("locationTitle")
    private String locationTitle;
    /**
     * A free-form string. CheckOutRequest sends "CHECKEDOUT" under this key, but this class
     * defines no constant for it.
     */
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("tenantId")
    private String tenantId;
    @Expose
    @SerializedName("trigger")
    private String trigger;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("updated")
    private String updated;
    /**
     * Taken as received from the JSON; nothing here derives it from userId.
     */
    @Expose
    @SerializedName("userFullName")
    private String userFullName;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("_id")
    private String _id;

    public String getCreated() {
        return created;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public String getState() {
        return state;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTrigger() {
        return trigger;
    }

    public String getType() {
        return type;
    }

    public String getUpdated() {
        return updated;
    }

    public String getUserFullName() {
        return userFullName;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
