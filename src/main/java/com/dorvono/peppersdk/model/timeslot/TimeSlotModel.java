/*
 * Same shape as OrderTimeSlot: Gson sets start and end from the JSON using its instance's date
 * format, and each stays null when its key is missing.
 */
package com.dorvono.peppersdk.model.timeslot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * A collection time slot offered by a location.
 */
public class TimeSlotModel implements Serializable {

    @Expose
    @SerializedName("start")
    private Date start;

    @Expose
    @SerializedName("end")
    private Date end;

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
