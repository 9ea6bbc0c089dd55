/*
 * Holds the start and end of an order's booked slot as Gson parses them: the Date values follow
 * the date format of the Gson instance that reads them, and either one is null when its key is
 * absent.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;

/**
 * The collection time slot booked for an order.
 */
public class OrderTimeSlot implements Serializable {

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
