/*
 * Time of an event as read from JSON: a full timestamp, precomputed calendar parts (year, day of
 * month, day of week, month, week of year) and a day-part label. The getters and setters simply
 * expose the fields. Nothing here keeps the parts consistent with the timestamp, so setting one
 * field leaves the others unchanged.
 */
package com.dorvono.peppersdk.model.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class When implements Serializable {
    /**
     * Parsed by Gson's Date handling, so the JSON string format must match how the Gson instance
     * is configured.
     */
    @Expose
    @SerializedName("timestamp")
    private Date timestamp;
    @Expose
    @SerializedName(value = "year")
    private int year;
    @Expose
    @SerializedName(value = "daypart")
    private String daypart;
    /**
     * The numeric parts are primitives, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName(value = "dayofmonth")
    private int dayofmonth;
    @Expose
    @SerializedName("dayofweek")
    private int dayofweek;
    @Expose
    @SerializedName("monthofyear")
    private int monthofyear;
    @Expose
    @SerializedName("weekofyear")
    private int weekofyear;

    public int getDayOfMonth() {
        return dayofmonth;
    }

    public int getDayOfWeek() {
        return dayofweek;
    }

    public String getDayPart() {
        return daypart;
    }

    public int getMonthOfYear() {
        return monthofyear;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getWeekOfYear() {
        return weekofyear;
    }

    public int getYear() {
        return year;
    }

    public void setDayOfMonth(int dayofmonth) {
        this.dayofmonth = dayofmonth;
    }

    public void setDayOfWeek(int dayofweek) {
        this.dayofweek = dayofweek;
    }

    public void setDayPart(String daypart) {
        this.daypart = daypart;
    }

    public void setMonthOfYear(int monthofyear) {
        this.monthofyear = monthofyear;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeekOfYear(int weekofyear) {
        this.weekofyear = weekofyear;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
