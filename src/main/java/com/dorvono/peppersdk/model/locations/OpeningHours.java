/*
 * Maps a location's weekly hours from JSON: each day is a string used as it arrives, with no
 * parsing into times, and a flag says whether the location is open now.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Opening hours as display text per day, and whether the location is open now.
 */
public class OpeningHours implements Serializable {

    /**
     * Null when the server sends no text for that day; the same holds for the other six days.
     */
    @Expose
    @SerializedName("monday")
    private String monday;

    @Expose
    @SerializedName("tuesday")
    private String tuesday;

    @Expose
    @SerializedName("wednesday")
    private String wednesday;

    @Expose
    @SerializedName("thursday")
    private String thursday;

    @Expose
    @SerializedName("friday")
    private String friday;

    @Expose
    @SerializedName("saturday")
    private String saturday;

    @Expose
    @SerializedName("sunday")
    private String sunday;

    /**
     * The JSON key is isOpenNow; as a primitive it reads as false when the key is absent.
     */
    @Expose
    @SerializedName("isOpenNow")
    private boolean openNow;

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public boolean isOpenNow() {
        return openNow;
    }
}
