package com.dorvono.peppersdk.model.checkin;

import f.e.c.s.a_2;
import f.e.c.s.c_2;

public class CheckinRequest {
    @a_2
    @c_2("type")
    public String type;
    @a_2
    @c_2("trigger")
    public String trigger;
    @a_2
    @c_2("userId")
    public String userId;
    @a_2
    @c_2("locationId")
    public String locationId;

    /**
     * Arguments are stored unchecked, null included. The fields are public and not final, so they
     * can still change after construction.
     */
    public CheckinRequest(String type, String trigger, String userId, String locationId ) {
        this.type = type;
        this.trigger = trigger;
        this.userId = userId;
        this.locationId = locationId;
    }
}
