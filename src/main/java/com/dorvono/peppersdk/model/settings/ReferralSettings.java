/*
 * Holds two final stamp counts from "stampsPerReferee" and "stampsPerReferer", returned unchanged
 * with no range check.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralSettings {

    @Expose
    @SerializedName("stampsPerReferee")
    private final int stampsPerReferee;
    @Expose
    @SerializedName("stampsPerReferer")
    private final int stampsPerReferer;

    /**
     * Referee count comes first, then referer; the names differ by one letter, so a swapped call
     * still compiles.
     */
    public ReferralSettings(int stampsPerReferee, int stampsPerReferer) {
        this.stampsPerReferee = stampsPerReferee;
        this.stampsPerReferer = stampsPerReferer;
    }

    public int getStampsPerReferee() {
        return stampsPerReferee;
    }

    public int getStampsPerReferer() {
        return stampsPerReferer;
    }
}
