package com.dorvono.peppersdk.model.checkin;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

/**
 * Every field is a string, including created and updated, and nothing here parses them. Callers
 * must convert the values themselves and handle null for any field that was not set.
 */
public class Checkin {

    /**
     * Nothing in this class limits type or trigger to these constants. setType and setTrigger
     * accept any string, null included.
     */
    public static final String CHECKIN_TYPE_AUTO = "AUTO";
    public static final String CHECKIN_TYPE_MANUAL = "MANUAL";

    public static final String TRIGGER_BEACON = "BEACON";
    public static final String TRIGGER_GEO = "GEO";

    @a_2
    @c_2("created")
    private String created;
    @a_2
    @c_2("locationId")
    private String locationId;
    @a_2
    @c_2("locationTitle")
    private String locationTitle;
    @a_2
    @c_2("state")
    private String state;
    @a_2
    @c_2("tenantId")
    private String tenantId;
    @a_2
    @c_2("trigger")
    private String trigger;
    @a_2
    @c_2("type")
    private String type;
    @a_2
    @c_2("updated")
    private String updated;
    @a_2
    @c_2("userFullName")
    private String userFullName;
    @a_2
    @c_2("userId")
    private String userId;
    @a_2
    @c_2("_id")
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
