/*
 * Holds three final integer pre-order timing values from "readyPeriodStart", "readyPeriodEnd" and
 * "readyPeriodPadding", returned unchanged. Nothing here checks that start precedes end or that
 * any value is non-negative.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreOrderSettings {

    @Expose
    @SerializedName("readyPeriodStart")
    private final int readyPeriodStart;
    @Expose
    @SerializedName("readyPeriodEnd")
    private final int readyPeriodEnd;
    @Expose
    @SerializedName("readyPeriodPadding")
    private final int readyPeriodPadding;

    /**
     * Arguments run start, end, padding and are stored without adjustment.
     */
    public PreOrderSettings(int readyPeriodStart, int readyPeriodEnd, int readyPeriodPadding) {
        this.readyPeriodStart = readyPeriodStart;
        this.readyPeriodEnd = readyPeriodEnd;
        this.readyPeriodPadding = readyPeriodPadding;
    }

    public int getReadyPeriodEnd() {
        return readyPeriodEnd;
    }

    public int getReadyPeriodPadding() {
        return readyPeriodPadding;
    }

    public int getReadyPeriodStart() {
        return readyPeriodStart;
    }
}
