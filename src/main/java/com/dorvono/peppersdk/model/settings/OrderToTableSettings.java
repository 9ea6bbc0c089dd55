/*
 * Holds three final flags read from "nfcEnabled", "limitLocationRange" and "multiPartEnabled",
 * returned as stored. TenantSettings keeps this object apart from its own "orderToTableEnabled"
 * flag, and neither is checked against the other.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderToTableSettings {

    @Expose
    @SerializedName("nfcEnabled")
    private final boolean nfcEnabled;
    @Expose
    @SerializedName("limitLocationRange")
    private final boolean limitLocationRange;
    @Expose
    @SerializedName("multiPartEnabled")
    private final boolean multiPartEnabled;

    /**
     * Order is nfc, location range, multi-part; three adjacent booleans can be swapped without any
     * compile error.
     */
    public OrderToTableSettings(boolean nfcEnabled, boolean limitLocationRange, boolean multiPartEnabled) {
        this.nfcEnabled = nfcEnabled;
        this.limitLocationRange = limitLocationRange;
        this.multiPartEnabled = multiPartEnabled;
    }

    public boolean isLimitLocationRange() {
        return limitLocationRange;
    }

    public boolean isMultiPartEnabled() {
        return multiPartEnabled;
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }
}
